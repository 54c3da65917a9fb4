/*
 * Shows the exit screen: a medium-rectangle banner, a grid of promoted apps and Yes/No buttons,
 * with a rating dialog laid over it as soon as the screen opens. onCreate decrypts the ad server
 * base URL and reads the "ads_const" consent value, which decides between personalized and
 * non-personalized ad requests. It then builds the rating dialog and binds the screen. The
 * promoted apps come from TapToStartActivity.AdData.getArrAdDataExit(). Tapping one starts a
 * background POST that counts the click and opens the store page for that package. The back key is
 * swallowed, so only the two buttons leave the screen.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout btnYes;
    LinearLayout btnNo;
    ListView listView;
    public Context mContext;
    RecyclerView ad_recycle_view;
    TextView txt_privacy;
    LinearLayout lin_see_all;
    /**
     * Base URL for the click counter. It stays empty if decryption in onCreate fails.
     */
    String adurl = "";
    /**
     * 0 means personalized requests, and any other value adds the non-personalized extra. It is
     * read once in onCreate and defaults to 0 when ChangeConsent_Activity has never written it.
     */
    int ads_const;
    SharedPreferences spref;
    RelativeLayout layout;
    /**
     * Reassigned on every generateKey call; that same object is what generateKey returns.
     */
    private static SecretKeySpec secret;

    /**
     * Decodes the Base64 text without line wrapping, decrypts it as AES in ECB mode with PKCS5
     * padding, and reads the plain bytes as UTF-8. A wrong key or damaged text surfaces as one of
     * the declared exceptions.
     */
    public String decryptMsg(String cipherText, SecretKey secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        byte[] decryptedTextBytes = null;
        decryptedTextBytes = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(decryptedTextBytes, "UTF-8");
    }

    /**
     * The key bytes are the UTF-8 encoding of ItemClickSupport.password. AES accepts only 16, 24
     * or 32 bytes, so any other length makes cipher.init in decryptMsg throw InvalidKeyException.
     */
    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException
    {
        byte[] key = (ItemClickSupport.password).getBytes("UTF-8");
        secret = new SecretKeySpec(key, "AES");
        return secret;
    }

    /**
     * Passed as AdMob network extras, "npa" set to "1" requests non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle()
    {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Coloring the status bar needs API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and
        // translucency cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.start_color));
        }
        // The layout must be set before findViewById runs on adView and on the views bound in
        // setContentView().
        setContentView(R.layout.adview_layout_exit1);
        // The ad server base URL is stored encrypted
        try
        {
            adurl = decryptMsg(PrefManager.host_url, generateKey());
        } catch (Exception e)
        {
            // Only the stack trace is printed. adurl keeps its empty initial value and the screen
            // still opens.
            e.printStackTrace();
        }
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const=spref.getInt("ads_const",0);
        layout = findViewById(R.id.adView);
        // When the flag is off, no AdView is created and the container stays empty.
        if(PixelAppsStudio_Const.isActive_adMob) {
            // Both branches build the same banner. They differ only in the request, which carries
            // the non-personalized extras for any ads_const other than 0.
            if (ads_const == 0) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                mAdView.loadAd(adRequest);
            }
        }
        // mContext must be set before setContentView(), because showAd calls
        // mContext.getSystemService directly while building the grid.
        mContext = this;
        RateDailog();
        setContentView();
    }

    /**
     * Builds and shows a dialog with its own banner, chosen by the same ads_const rule as
     * onCreate, plus two buttons that both dismiss it.
     */
    void RateDailog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rate_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout layout = dialog.findViewById(R.id.adView);
        if(PixelAppsStudio_Const.isActive_adMob) {
            if (ads_const == 0) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                mAdView.loadAd(adRequest);
            }
        }
        LinearLayout btnNo = dialog.findViewById(R.id.lin_rate_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        LinearLayout btnYes = dialog.findViewById(R.id.lin_rate_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens this app's store page only when a network is up or coming up. Otherwise it
                // shows a centered toast.
                if(isOnline())
                {
                    Intent in_rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                    in_rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in_rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in_rate);
                }
                else
                {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * A private no-argument overload, separate from the framework's setContentView(int). It binds
     * the privacy link and the Yes/No buttons, then builds the promoted-app grid only when the
     * list is non-empty.
     */
    private void setContentView()
    {
        txt_privacy = findViewById(R.id.txt_privacy);
        txt_privacy.setText(Html.fromHtml("<a href='https://policy.example/home'>Privacy Policy</a>"));
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // CLEAR_TOP brings an existing policy screen in this task forward and closes the
                // screens above it, instead of stacking another copy.
                Intent intent = new Intent(mContext, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnYes = findViewById(R.id.btnyes);
        btnNo = findViewById(R.id.btnno);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        arrAdData = TapToStartActivity.AdData.getArrAdDataExit();

        if(arrAdData.size() > 0)
        {
            showAd();
        }
    }
    /**
     * Filled in setContentView and filled again in showAd. The adapter and the item click handler
     * both index into it.
     */
    ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<>();
    /**
     * Left empty so the back key neither calls super nor finishes the screen.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnyes:
            {
                // Yes sends an implicit broadcast with action "ACTION_CLOSE" to any registered
                // receiver before closing this screen. No only closes it.
                Intent intent = new Intent("ACTION_CLOSE");
                sendBroadcast(intent);
                finish();
                break;
            }
            case R.id.btnno:
            {
                finish();
                break;
            }
        }
    }
    static class RecordHolder
    {
        TextView appName;
        ImageView appIcon;
        TextView appDescription;
    }
    /**
     * Re-reads the list so the grid and the click handler use the same current data.
     */
    public void showAd()
    {
        arrAdData = TapToStartActivity.AdData.getArrAdDataExit();
        if(arrAdData.size() > 0)
        {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            View promptView = inflater.inflate(R.layout.adview_listitem_exit, null);
            // inflate got no parent, so the item layout is attached to the adView1 container here.
            RelativeLayout viewGroup = findViewById(R.id.adView1);
            viewGroup.addView(promptView);
            ad_recycle_view = promptView.findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            ad_recycle_view.setLayoutFrozen(true);
            // Four columns, filled row by row: with 6 apps, the first row holds items 0 to 3 and
            // the second holds items 4 and 5.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ad_recycle_view.setLayoutManager(gridLayoutManager);
            AdViewAdapter adapter = new AdViewAdapter(mContext, arrAdData);
            ad_recycle_view.setAdapter(adapter);
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes arrAdData, so that list must be the one the adapter
                    // holds.
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });
        }
        else
        {
            callWhenAdNotVisible();
        }
    }
    private void callWhenAdNotVisible() {
    }
    /**
     * Keeps the list it is given without copying it, so its positions match arrAdData in showAd.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        Context context;
        ArrayList<TapToStartActivity.AdData> data = new ArrayList<TapToStartActivity.AdData>();
        int layoutResourceId;
        public AdViewAdapter() {
        }
        public AdViewAdapter(Context context, ArrayList<TapToStartActivity.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public AdViewHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_exit_listitem, parent, false);
            return new AdViewHolderView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdViewHolderView holder, final int position) {

            // Each cell gets the app icon, loaded asynchronously by Picasso, and the app name at
            // size 12 in scaled pixels, the unit that setTextSize(float) uses.
            TapToStartActivity.AdData picUrl = data.get(position);
            Picasso.get()
                    .load(picUrl.getApp_icon())
                    .into(holder.appicon);

            holder.appname.setText(picUrl.getApp_name());
            holder.appname.setTextSize(12.0f);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
    /**
     * This does blocking network work, so it must run off the main thread; UpdateCounter calls it
     * from doInBackground. Any error is ignored and the response is only logged.
     */
    public void updateCounter(String packageName) {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // Posts a form with this app's package, the clicked package and adtype "2" to
        // updatecount.php, appended directly to adurl.
        HttpPost httppost = new HttpPost(adurl + "updatecount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", packageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String response = EntityUtils.toString(httpclient.execute(httppost).getEntity());
            Log.i("Response : ", response + "");
        } catch (Exception e) {

        }
    }
    /**
     * Hands the clicked package name to updateCounter as params[0] on a background thread. The pre
     * and post hooks only call super.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            updateCounter(params[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void r) {
            super.onPostExecute(r);
        }
    }
    /**
     * The counter task is started first and not waited on, so the store opens whether or not the
     * count succeeds. If no app handles the market-scheme URI, startActivity throws
     * ActivityNotFoundException and the web listing for the same package opens instead.
     */
    public void gotoAppStore(String appName, String packageName) {
        new UpdateCounter().execute(packageName);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    /**
     * False when there is no active network; true when it is connected or still connecting.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    int success = 0;
}
