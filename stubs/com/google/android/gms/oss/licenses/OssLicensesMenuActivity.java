// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the licences screen of Google Play services, which no registry here serves: it
 * shows the title it was given.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {

    private static String activityTitle = "Open source licenses";

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        TextView titleView = new TextView(this);
        titleView.setText(activityTitle);
        setContentView(titleView);
    }
}
