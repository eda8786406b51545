/*
 * Receives the intro page requested by LandingFragment and writes its content into that fragment's
 * views. For each pane it tries to load the page's background image. For panes of type content, it
 * then maps text elements by row number and button elements by subtype onto the title, subtitle,
 * sign-up heading and the two buttons. Both success and failure end in applyBackground(false) on
 * the fragment.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;

import java.util.List;

import app.analytics3.OttApi;

public class LandingPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final LandingFragment fragment;

    public LandingPageCallback(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ContentPage contentPage = (ContentPage) o;
        FragmentActivity activity = fragment.getActivity();
        // Views are touched only while the fragment is still attached to an activity.
        if (activity != null) {
            for (PageData pageData : contentPage.getPageData()) {
                Content content = pageData.getContent();
                try {
                    // The background comes from the page only when no landing image URL was
                    // configured; any exception while loading it is swallowed, so the texts and
                    // buttons are still applied.
                    if (fragment.landingImageUrl == null || fragment.landingImageUrl.isEmpty()) {
                        if (fragment.ottSdk == null) {
                            fragment.ottSdk = OttSDK.getInstance();
                        }
                        Glide.get(activity).getRequestManagerRetriever().get(activity).load(OttApi.resolveImagePath(content.getBackgroundImage())).into(fragment.backgroundImage);
                    }
                } catch (Exception ignored) {
                }
                if (pageData.getPaneType().equalsIgnoreCase("content")) {
                    for (Content.DataRow ele : content.getDataRows()) {
                        int rowNumber = ele.getRowNumber();
                        for (Content.Elements dataElement : ele.getElements()) {
                            String elementType = dataElement.getElementType();
                            if (elementType.equalsIgnoreCase("text")) {
                                // Text rows map by number: row 2 goes to the title, row 3 to the
                                // subtitle and row 9 to the sign-up heading that onCreateView hid;
                                // other rows are ignored.
                                if (ele.getRowNumber() == 2) {
                                    fragment.titleText.setText(dataElement.getData());
                                    fragment.titleText.setVisibility(View.VISIBLE);
                                } else if (ele.getRowNumber() == 3) {
                                    fragment.subtitleText.setText(dataElement.getData());
                                    fragment.subtitleText.setVisibility(View.VISIBLE);
                                } else if (ele.getRowNumber() == 9) {
                                    fragment.signUpHeading.setText(dataElement.getData());
                                    // Show Sign-up heading
                                    fragment.signUpHeading.setVisibility(View.VISIBLE);
                                }
                            } else if (elementType.equalsIgnoreCase("button")) {
                                // Button subtypes signin and signup, matched ignoring case, set
                                // and show the matching button; other subtypes are skipped.
                                if (dataElement.getElementSubtype().equalsIgnoreCase("signin")) {
                                    fragment.signInButton.setText(dataElement.getData());
                                    fragment.signInButton.setVisibility(View.VISIBLE);
                                } else if (dataElement.getElementSubtype().equalsIgnoreCase("signup")) {
                                    fragment.signUpButton.setText(dataElement.getData());
                                    fragment.signUpButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
            // The logo is revealed only after all panes are processed.
            fragment.logoImage.setVisibility(View.VISIBLE);
            fragment.applyBackground(false);
        }
        fragment.applyBackground(false);

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error errorObj) {
        fragment.applyBackground(false);
    }
}
