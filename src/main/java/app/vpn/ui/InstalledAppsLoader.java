/*
 * Coroutine body that builds the list of launchable apps other than this app itself. invoke makes
 * a fresh instance through create, stores the scope on it and runs invokeSuspend once with Unit.
 * invokeSuspend queries launcher activities, reduces them to distinct package names and drops this
 * app's own package. It then turns each remaining name into an AppInfo with its label and returns
 * the list sorted by InstalledAppsComparator. No call here receives a continuation, so the work
 * runs through in one call without suspending.
 */
package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.CollectionsKt;
import app.ui.CoroutineUtilsKt;
import app.ui.RangeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result.Failure;
import kotlin.Unit;

public final class InstalledAppsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object coroutineScope;
    /**
     * View model that supplies the package manager and this app's package name; create carries it
     * into every new instance.
     */
    public final VpnViewModel context;

    public InstalledAppsLoader(VpnViewModel vpnConfig, Continuation continuation) {
        super(2, continuation);
        this.context = vpnConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((InstalledAppsLoader) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run works on a new instance, so the scope stored in coroutineScope belongs to that
        // run alone.
        InstalledAppsLoader installedAppsLoader = new InstalledAppsLoader(this.context, continuation);
        installedAppsLoader.coroutineScope = obj;
        return installedAppsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.coroutineScope;
        PackageManager packageManager = this.context.d().getPackageManager();
        String packageName = this.context.d().getPackageName();
        Intent addCategory = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
        Intrinsics.checkNotNullExpressionValue(addCategory, "addCategory(...)");
        // Flag 0 asks for no extra match options; each match is one launcher activity, so an app
        // with several launcher activities shows up several times here.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(addCategory, 0);
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
        ArrayList arrayList = new ArrayList(RangeUtils.sizeOrDefault(queryIntentActivities));
        Iterator<ResolveInfo> it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            arrayList.add(((ResolveInfo) it.next()).activityInfo.packageName);
        }
        // The set collapses duplicates: activities from packages a, a and this app become a and
        // this app, and the filter below leaves only a.
        Iterable uniquePackages = CollectionsKt.toList(CollectionsKt.toMutableSet(arrayList));
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : uniquePackages) {
            if (!Intrinsics.areEqual((String) obj2, packageName)) {
                arrayList2.add(obj2);
            }
        }
        ArrayList<AppInfo> arrayList3 = new ArrayList();
        for (String str : (ArrayList<String>) arrayList2) {
            Object obj3;
            try {
                Intrinsics.checkNotNull(str);
                // A failed lookup or label read for one package, such as a package that is no
                // longer installed, is caught, wrapped and turned into null below, so only that
                // package is skipped.
                obj3 = new AppInfo(str, packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 0)).toString());
            } catch (Throwable th) {
                obj3 = CoroutineUtilsKt.wrapFailure(th);
            }
            if (obj3 instanceof Failure) {
                obj3 = null;
            }
            AppInfo appInfo = (AppInfo) obj3;
            if (appInfo != null) {
                arrayList3.add(appInfo);
            }
        }
        // The result is empty when no launcher activity belongs to another package.
        return CollectionsKt.sortedWith(arrayList3, new InstalledAppsComparator());
    }
}
