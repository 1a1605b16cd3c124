// Stand-in for androidx.activity.ComponentActivity: view-model store kept over recreation, activity-result launchers.
package activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.List;

import launcher.ResultLauncher;

public class ComponentActivity extends Activity implements ViewModelStoreOwner, b.k_2 {
    private static final int FIRST_REQUEST_CODE = 0x100;
    private final List<ResultLauncher> launchers = new ArrayList<>();
    private ViewModelStore store;

    @Override
    public ViewModelStore getViewModelStore() {
        // Made at any time here; androidx throws when the activity is not yet attached to its
        // Application.
        if (store == null) {
            Object last = getLastNonConfigurationInstance();
            store = last instanceof ViewModelStore ? (ViewModelStore) last : new ViewModelStore();
        }
        return store;
    }

    @Override
    public Object onRetainNonConfigurationInstance() { return store; }

    /** The default creation extras: the Application. */
    @Override
    public x1.b_2 d() {
        x1.b_2 extras = new x1.b_2();
        extras.values.put("application", getApplication());
        return extras;
    }

    public ResultLauncher registerForActivityResult(contract.Contracts contract, e.b_2 callback) {
        ResultLauncher launcher = new ResultLauncher(this, contract, callback, FIRST_REQUEST_CODE + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    private ResultLauncher launcherFor(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < launchers.size() ? launchers.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launcherFor(requestCode);
        // The result code and Intent reach the callback as they come; androidx first hands them to
        // the contract's parseResult.
        if (launcher != null) launcher.callback.b(new e.a_2(resultCode, data));
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher != null) {
            launcher.callback.b(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (store != null && !isChangingConfigurations()) store.clear();
    }
}
