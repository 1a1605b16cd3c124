// Stand-in for androidx.activity.result.ActivityResultLauncher: launch (or v) starts the request.
package launcher;

import android.app.Activity;
import android.content.Intent;

import contract.Contracts;

public final class ResultLauncher {
    public final Activity activity;
    public final contract.Contracts contract;
    public final e.b_2 callback;
    public final int requestCode;

    public ResultLauncher(Activity activity, contract.Contracts contract, e.b_2 callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** A permission name for RequestPermission, an Intent for StartActivityForResult. */
    public void launch(Object input) {
        // Unlike ActivityResultLauncher, this stub calls the Activity directly with requestCode
        // and never invokes callback itself.
        if (contract.kind == Contracts.REQUEST_PERMISSION) {
            activity.requestPermissions(new String[] {(String) input}, requestCode);
        } else {
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }

    public void v(Object input) { launch(input); }
}
