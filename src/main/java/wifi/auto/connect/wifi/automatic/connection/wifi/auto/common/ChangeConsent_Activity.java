/*
 * Asks the consent SDK whether the device is in the EEA, then stores the user's ad personalization
 * choice as the int "ads_const" in the "pref_ads" preferences, where ExitActivity reads it.
 * Outside the EEA the value is set to 0 at once. Inside the EEA or when the location is unknown, a
 * dialog lets the user pick 0 (Yes) or 1 (No), and either button closes the screen. The lookup is
 * asynchronous, so the text and the dialog appear only after the SDK answers.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

public class ChangeConsent_Activity extends AppCompatActivity {


    TextView txtConcent;
    SharedPreferences spref;
    /**
     * One editor serves both the location branch and the dialog buttons. Each write is followed by
     * commit(), which writes synchronously, so the value is stored before the screen finishes.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        editor = spref.edit();
        txtConcent=findViewById(R.id.txtConcent);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds ={getResources().getString(R.string.Publisher_ID)};
        // The publisher ID comes from a string resource, and the listener runs once the SDK has an
        // answer.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {
                // A location that is unknown is treated the same as inside the EEA, so the user is
                // asked rather than defaulted, unless they have already left this screen.
                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                txtConcent.setText("You are in EEA Country ");
                if (!isFinishing()) showdailog();
                }
                else
                {
                    txtConcent.setText("You are not in EEA Country ");
                    // 0 is the value ExitActivity treats as plain, personalized ad requests.
                    editor.putInt("ads_const",0);
                    editor.commit();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

    }

    public void showdailog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_form_toolsgen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked. The back key can still cancel the dialog, and then no
        // choice is stored.
        dialog.setCanceledOnTouchOutside(false);
        TextView txtPrivacy = dialog.findViewById(R.id.txt_privacy);
        txtPrivacy.setText(Html.fromHtml("<a href='https://policy.example/home'>Learn how our partners will collect and use data under our Privacy Policy.</a>"));

        txtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Tapping the policy text opens the in-app policy screen rather than following the
                // HTML link.
                Intent intent = new Intent(ChangeConsent_Activity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
           }
        });
        LinearLayout btnYes = dialog.findViewById(R.id.lin_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ads_const",0);
                editor.commit();
                dialog.dismiss();
                finish();
            }
        });
        LinearLayout btnNo = dialog.findViewById(R.id.lin_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 makes ExitActivity add the "npa" = "1" extra, so its banner requests ask for
                // non-personalized ads.
                editor.putInt("ads_const",1);
                editor.commit();
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
