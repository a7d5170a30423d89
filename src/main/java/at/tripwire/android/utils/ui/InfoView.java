/*
 * Builds an info screen's content by inflating one layout into this vertical LinearLayout and
 * wiring its three action buttons to a single OnInfoClickListener. The host chooses a toolbar
 * layout and sets the version text and the rate button's label through setters. A listener must be
 * registered before any of the three buttons is tapped, because each click handler calls the
 * listener field directly.
 */
package at.tripwire.android.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.tripwire.android.utils.R;

/**
 * An info screen's content: a toolbar of the host's choice, the version name, and three actions
 * (rate the app, visit the Facebook page, show the licenses) that go to an OnInfoClickListener.
 */
public class InfoView extends LinearLayout {

    private OnInfoClickListener listener;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching the inflated layout to this view makes its views children here, which is what
        // lets the findViewById calls below and in the setters find them.
        LayoutInflater.from(context).inflate(R.layout.info_view, this, true);

        findViewById(R.id.info_rate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRateAppClicked();
            }
        });
        findViewById(R.id.info_facebook).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVisitFacebookClicked();
            }
        });
        findViewById(R.id.info_licenses).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShowLicensesClicked();
            }
        });
    }

    /**
     * Shows the given toolbar layout at the top.
     */
    public void setToolbar(int toolbarLayout) {
        // Removing the old views first means a second call replaces the toolbar instead of
        // stacking another one under it.
        ViewGroup container = findViewById(R.id.info_toolbar_container);
        container.removeAllViews();
        LayoutInflater.from(getContext()).inflate(toolbarLayout, container, true);
    }

    /**
     * The version name is the format argument of the info_version string resource, so the wording
     * around it comes from resources.
     */
    public void setVersionName(String versionName) {
        ((TextView) findViewById(R.id.info_version)).setText(getContext().getString(R.string.info_version, versionName));
    }

    public void setRateAppText(int rateAppText) {
        ((Button) findViewById(R.id.info_rate)).setText(rateAppText);
    }

    public void setOnInfoClickListener(OnInfoClickListener listener) {
        this.listener = listener;
    }

    public interface OnInfoClickListener {
        void onRateAppClicked();

        void onVisitFacebookClicked();

        void onShowLicensesClicked();
    }
}
