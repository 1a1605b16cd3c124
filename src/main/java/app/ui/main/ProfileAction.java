/*
 * Dispatches one of four callbacks on the action value. Action 0 connects a profile by id, first
 * checking its type and asking for VPN consent when needed. Action 1 reads a query parameter from
 * the captured Uri. Action 2 fills a lazy list with the captured profile list, and any other value
 * runs the captured Function0. ThemedContent builds action 0 around MainActivity and action 2
 * around the profile list state.
 */
package app.ui.main;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import E.W_2;

import app.ui.ListItemsBlock;

import app.vpn.profile.CacheFiles;
import app.vpn.profile.ProfileConfig;

import app.vpn.ui.ProfileListItems;
import app.vpn.ui.VpnViewModel;

import kotlin.Unit;

import O.U0_2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;

import com.norvitix.app.MainActivity;
import com.norvitix.app.vpn.Ikev2Manager;
import com.norvitix.app.vpn.OpenVpnManager;
import com.norvitix.app.vpn.VpnState;

import java.util.List;

import app.vpn.ikev2.Ikev2Config;

import z.g_2;
import z.h_2;

public final class ProfileAction implements Function1 {

    /**
     * The runtime type of captured depends on action: MainActivity for 0, Uri for 1, a list state
     * for 2, and a Function0 otherwise. A mismatch fails with ClassCastException.
     */
    public final Object captured;
	public final int action;

    public ProfileAction(int action, Object captured) {
        this.action = action;
		this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg) {
	switch (action) {
	case 0: {
		String id = (String) arg;
		Intrinsics.checkNotNullParameter(id, "profileId");
		MainActivity activity = (MainActivity) captured;
		ProfileConfig config = CacheFiles.find(id);
		Intent intent;
		// An openvpn profile is refused while the engine is not ready: a string resource goes to
		// VpnState's last error and no connection is tried. A null config from an unknown id
		// matches neither type and falls through to VpnService.prepare.
		if (Intrinsics.areEqual(config != null ? config.type : null, "openvpn") && !OpenVpnManager.INSTANCE.isEngineReady()) {
			VpnState.INSTANCE.getLastError().setValue(activity.getString(2131624076));
			return Unit.INSTANCE;
		} else {
			if (Intrinsics.areEqual(config != null ? config.type : null, "ikev2")) {
				// IKEv2 needs API level 30 or higher, so older devices get an error message
				// instead. config is non-null here because its type matched.
				if (Build.VERSION.SDK_INT < 30) {
					VpnState.INSTANCE.getLastError().setValue(activity.getString(2131623998));
					return Unit.INSTANCE;
				}

				Ikev2Config ikev2Config = Ikev2Manager.INSTANCE.configOf(config.configKey);
				// When no IKEv2 config is stored for the key, the call ends silently and posts no
				// error.
				if (ikev2Config == null) {
					return Unit.INSTANCE;
				} else {
					intent = Ikev2Manager.INSTANCE.provision(activity, ikev2Config);
				}
			} else {
				intent = VpnService.prepare(activity);
			}

			// A non-null intent means consent is needed. The id is parked in activity.pendingProfileId so
			// VpnPermissionCallback can connect once the result arrives.
			if (intent != null) {
				activity.pendingProfileId = id;
				activity.vpnPermissionLauncher.v(intent);
				return Unit.INSTANCE;
			} else {
				// Consent is already held. uiState is set by RootContent during composition, so
				// the connect is skipped until then.
				VpnViewModel viewModel = activity.uiState;
				if (viewModel != null) {
					viewModel.connect(id);
				}
		
				return Unit.INSTANCE;
			}
		}
	}
	case 1: {
		String key = (String) arg;
		Uri uri = (Uri) captured;
		Intrinsics.checkNotNullParameter(key, "k");
		// Returns null when the Uri has no such parameter.
		return uri.getQueryParameter(key);
	}
	case 2: {
		h_2 lazyColumn = (h_2) arg;
		Intrinsics.checkNotNullParameter(lazyColumn, "$this$LazyColumn");
		List profiles = (List) ((U0_2) captured).getValue();
		int size = profiles.size();
		ListItemsBlock contentType = new ListItemsBlock(2, profiles);
		ProfileListItems itemContent = new ProfileListItems(0, profiles);
		W.a_2 content = new W.a_2(-632812321, true, itemContent);
		g_2 interval = new g_2(null, contentType, content);
		lazyColumn.a.a(size, interval);
		return Unit.INSTANCE;
	}
	default:
		Intrinsics.checkNotNullParameter((W_2) arg, "$this$KeyboardActions");
		((Function0) captured).invoke();
		return Unit.INSTANCE;
	}
    }
}
