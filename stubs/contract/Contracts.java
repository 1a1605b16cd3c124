// Stand-in for androidx.activity.result.contract.ActivityResultContracts: 0 RequestPermission, 1 StartActivityForResult.
package contract;

public final class Contracts {
    /**
     * Int codes, unlike ActivityResultContracts' contract classes.
     */
    public static final int REQUEST_PERMISSION = 0, START_ACTIVITY_FOR_RESULT = 1;
    public final int kind;

    public Contracts(int kind) { this.kind = kind; }
}
