/*
 * Builds an About dialog that shows the app's label and icon, its version name, and the package
 * name styled as a link; tapping that link sends the user to an app store page. The constructor
 * inflates and fills the layout at once. Each instance copies the class-wide default store when it
 * is built, so setDefaultStore only affects dialogs built afterwards. StoreClickListener reads
 * that per-instance store and calls the two open methods, each of which returns true only when
 * startActivity did not throw.
 */
package jp.alvetor.about;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.alvetor.resources.Id;
import jp.alvetor.resources.Layout;
import jp.alvetor.resources.StringRes;

@SuppressWarnings("deprecation")
public class AboutDialog extends AlertDialog {

    public AboutDialog(Context context) {
        super(context);
        setUpView();
    }

    /**
     * Wraps a store URI in an ACTION_VIEW intent; FLAG_ACTIVITY_NO_HISTORY keeps the launched
     * store screen out of the back stack once the user leaves it.
     */
    private Intent buildViewIntent(String uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    /**
     * Shared by every instance and read only by the store field initializer below.
     */
    private static AppStore defaultStore = AppStore.GOOGLEPLAY;

    public static void setDefaultStore(AppStore appStore) {
        // Null resets the default to GOOGLEPLAY, so store is never set to null through this path.
        defaultStore = appStore == null ? AppStore.GOOGLEPLAY : appStore;
    }

    /**
     * Runs before setUpView, taking whatever default was current when this dialog was constructed.
     */
    AppStore store = defaultStore;

    final boolean openInGooglePlay() {
        if (!isAvailable(AppStore.GOOGLEPLAY)) {
            final Context context = getContext();
            final String uri = "market://details?id=" + context.getPackageName();
            try {
                context.startActivity(buildViewIntent(uri));
                return true;
            }
            catch (Exception e) {}
        }
        return false;
    }

    final boolean openInAmazonAppStore() {
        if (!isAvailable(AppStore.AMAZONAPPSTORE)) {
            final Context context = getContext();
            final String uri = "amzn://apps/android?p=" + context.getPackageName();
            try {
                context.startActivity(buildViewIntent(uri));
                return true;
            }
            catch (Exception e) {}
        }
        return false;
    }

    /**
     * Raw map from AppStore to Boolean, sized for the two stores.
     */
    private static final Map availability = new HashMap(2);
    /**
     * specifiedAppStoreが利用可能かを判定する。
     *
     * @param  specifiedAppStore  評価対象のアプリストアを指定する。
     * @return 実行環境においてspecifiedAppStoreが利用可能ならtrue。
     */
    public static boolean isAvailable(AppStore specifiedAppStore) {
        final Boolean cache = (Boolean) availability.get(specifiedAppStore);
        // An absent key and a stored FALSE both give false; only a stored TRUE gives true.
        return cache != null && cache.booleanValue();
    }

    @SuppressLint("InflateParams")
    private void setUpView() {
        final Context context = getContext();
        // Inflated without a parent because the view is handed to setView, which is why the lint
        // warning is suppressed.
        final View view =
                LayoutInflater.from(context).inflate(Layout.about_dlg, null /* root */, false);

        final PackageManager mgr = context.getPackageManager();
        final String packageName = context.getPackageName();
        Drawable icon = null;
        // A missing package leaves icon null, and the label is then drawn with no top drawable.
        try {
            icon = mgr.getApplicationIcon(packageName);
        }
        catch (PackageManager.NameNotFoundException ignore) {}
        final TextView appname = (TextView) view.findViewById(Id.appname);
        appname.setText(mgr.getApplicationLabel(context.getApplicationInfo()));
        // The icon goes in the top slot, above the app name.
        appname.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

        String version = null;
        try {
            // Flags 0 request no extra package data; only versionName is read.
            final PackageInfo packageInfo = mgr.getPackageInfo(packageName, 0);
            version = packageInfo == null ? null : packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException ignore) {}
        ((TextView) view.findViewById(Id.version)).setText("Version " + version);

        // The underline and anchor markup only style the package name as a link; the tap itself is
        // handled by StoreClickListener, not by the anchor.
        final String linkText = "<u><a href=\"\">" + packageName + "</a></u>";
        final TextView store = (TextView) view.findViewById(Id.store);
        store.setText(Html.fromHtml(linkText));
        store.setOnClickListener(new StoreClickListener(this));

        setView(view);
        // A null listener still closes the dialog because AlertDialog buttons dismiss on click;
        // the system OK string labels the negative slot.
        setButton(DialogInterface.BUTTON_NEGATIVE,
                  context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        setTitle(StringRes.about);
    }
}
