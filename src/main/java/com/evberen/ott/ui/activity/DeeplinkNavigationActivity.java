/*
 * Handles ACTION_VIEW links by turning the link URI into a comma-joined path string and forwarding
 * it to MainActivity when the application is in the foreground, or to SplashActivity otherwise. A
 * null intent, another action, null data, an empty path or an unparsable URI sends the user to
 * SplashActivity without a link. The two flag fields are set while parsing in onCreate and read by
 * openSplashActivity. Each branch ends with finish().
 */
package com.evberen.ott.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.vimtv.R;
import com.evberen.ott.OttApplication;

import java.net.URI;
import java.net.URISyntaxException;

import app.analytics3.NavigationHelper;
import app.analytics3.AppLog;

public class DeeplinkNavigationActivity extends BaseActivity
{
    /**
     * Set true when the link lacks a tag parameter; every forward carries this flag.
     */
    public boolean userTagMissing = false;
    public boolean liveTvDeeplink = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_deeplink_navigation);

        Intent intent = getIntent();

        if(intent != null)
        {
            Uri data = intent.getData();

            if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null)
            {
                try
                {
                    final URI channelUri = new URI(data.toString());
                    if(channelUri.getPath().isEmpty())
                    {
                        openSplashActivity(false,"");
                        return;
                    }
                    String channelID = "";
                    String languageID = "";

                    if(data.getQueryParameterNames().contains("tag"))
                    {
                        // getQueryParameters returns a List whose toString is bracketed, so [42]
                        // trims to 42; several values stay joined, so [1, 2] becomes 1, 2.
                        channelID = data.getQueryParameters("tag").toString().substring(1, data.getQueryParameters("tag").toString().length() - 1);
                    }
                    if(data.getQueryParameterNames().contains("src"))
                    {
                        languageID = data.getQueryParameters("src").toString().substring(1, data.getQueryParameters("src").toString().length() - 1);
                    }

                    String deeplinkPath;
                    // Example: path /movie with tag 42 and src en gives movie,42,en; with no tag
                    // it gives movie,en, and without src the string ends in a comma.
                    if(channelID.isEmpty())
                    {
                        userTagMissing = true;
                        deeplinkPath = channelUri.getPath().substring(1) + "," + languageID;
                    }
                    else
                    {
                        userTagMissing = false;
                        deeplinkPath = channelUri.getPath().substring(1) + "," + channelID + "," + languageID;
                    }

                    // Compared ignoring case, so /LiveTV also sets the flag.
                    if(channelUri.getPath().substring(1).equalsIgnoreCase("livetv")){
                        liveTvDeeplink = true;
                    }

                    AppLog.debug("Deeplink_Data", data.toString()+" \n" + channelUri.getPath()+
                            "  \n" +deeplinkPath+"\n"+channelID);

                    // When the application is already in the foreground, the link goes straight to
                    // MainActivity instead of through splash.
                    if(OttApplication.instance.isForeground)
                    {
                        TextView fingerPrintView = NavigationHelper.searchTextView;
                        Intent intent_ = new Intent(this, MainActivity.class);
                        intent_.putExtra("key_deep_link_url", deeplinkPath);
                        intent_.putExtra("key_is_user_tag_missing", userTagMissing);
                        if(liveTvDeeplink){
                            intent_.putExtra("key_live_tv_deeplink", liveTvDeeplink);
                        }
                        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh
                        // task, removing activities already in it.
                        intent_.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // This activity finishes right after, so no result for request code 123 is
                        // handled here.
                        startActivityForResult(intent_, 123);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        finish();
                    }
                    else
                    {
                        openSplashActivity(true,deeplinkPath);
                    }
                }
                catch (URISyntaxException e) {
                    openSplashActivity(false,"");
                }
            }
            else {
                openSplashActivity(false,"");
            }
        }
        else {
            openSplashActivity(false, "");
        }
    }

    /**
     * Sends the link only when deeplinkExist is true; the tag flag is always sent and the live TV
     * flag only when true, matching the extras given to MainActivity.
     */
    public final void openSplashActivity(boolean deeplinkExist, String deeplinkData)
    {
        Intent splashActivityIntent = new Intent(DeeplinkNavigationActivity.this, SplashActivity.class);
        if(deeplinkExist) {
            splashActivityIntent.putExtra("key_deep_link_url", deeplinkData);
        }
        splashActivityIntent.putExtra("key_is_user_tag_missing", userTagMissing);
        if(liveTvDeeplink){
            splashActivityIntent.putExtra("key_live_tv_deeplink", liveTvDeeplink);
        }
        startActivity(splashActivityIntent);
        finish();
    }
}
