/*
 * Sets up an info screen around a reusable info view. It fills in the view's toolbar, version
 * label and rating text. It routes the view's three click callbacks to outside screens: rating the
 * app, a social page, and the open-source license list. The toolbar becomes the action bar only at
 * the end, after the info view has been given its toolbar layout.
 */
package at.mkw.smartarea.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.mkw.smartarea.R;
import at.tripwire.android.utils.SocialUtils;
import at.tripwire.android.utils.ui.InfoView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

public class InfoActivity extends AppCompatActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup finds no view.
        setContentView(R.layout.activity_info);

        InfoView infoView = findViewById(R.id.info_view);
        infoView.setToolbar(R.layout.common_toolbar);
        infoView.setVersionName("2.3.1");
        infoView.setRateAppText(R.string.rate_begging);
        infoView.setOnInfoClickListener(new InfoView.OnInfoClickListener()
        {
            @Override
            public void onRateAppClicked()
            {
                Intent playStoreIntent = SocialUtils.getPlayStoreIntent(InfoActivity.this);
                startActivity(playStoreIntent);
            }

            @Override
            public void onVisitFacebookClicked()
            {
                Intent facebookPageIntent = SocialUtils.getFacebookPageIntent(InfoActivity.this, "000000000000000");
                startActivity(facebookPageIntent);
            }

            @Override
            public void onShowLicensesClicked()
            {
                // The title is set before launching, so the license list opens with it.
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.licenses));
                startActivity(new Intent(InfoActivity.this, OssLicensesMenuActivity.class));
            }
        });
        // The toolbar is found inside infoView, whose toolbar layout was supplied earlier.
        setSupportActionBar((Toolbar) infoView.findViewById(R.id.toolbar));

    }
}
