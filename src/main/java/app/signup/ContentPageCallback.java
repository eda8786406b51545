/*
 * Fills the first sign-up screen from a content page response requested by SignUpStepOneFragment,
 * writing straight into that fragment's public views. On success it walks every pane whose type is
 * "content". The pane title replaces the title text, and the pane background image is loaded only
 * when the fragment has no configured image URL. Each data row becomes a centred horizontal row of
 * text views and images, added to the fragment's body layout, and a "button" element relabels the
 * continue button. Success and failure both end by showing and focusing the continue button, and
 * neither does anything once the fragment is no longer added.
 */
package app.signup;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.Content.DataRow;
import com.evberen.ottsdk.model.Content.Elements;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;

import java.util.List;

import app.analytics3.OttApi;

import app.image.ImageLoader;
import app.image.ImageRequest;

public class ContentPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Fragment whose views and fields this callback reads and fills. Every UI write below is
     * guarded by its isAdded check.
     */
    public final SignUpStepOneFragment stepOneFragment;

    public ContentPageCallback(SignUpStepOneFragment stepOneFragment) {
        this.stepOneFragment = stepOneFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error errorObject) {
        // The failure path still reveals and focuses the continue button, so the user can move on
        // without the page text.
        if (this.stepOneFragment.isAdded()) {
            this.stepOneFragment.setLoading(false);
            this.stepOneFragment.continueButton.setVisibility(View.VISIBLE);
            this.stepOneFragment.continueButton.requestFocus();
        }
    }

    @Override
    public void onSuccess(Object APIResponseObject) {
        // The response is expected to be a ContentPage, and the cast runs before the isAdded
        // check.
        ContentPage contentPage = (ContentPage) APIResponseObject;
        if (this.stepOneFragment.isAdded()) {
            List<PageData> pageDataObjectsList = contentPage.getPageData();
            int pageDataSize = pageDataObjectsList.size();
            Activity hostActivity = this.stepOneFragment.hostActivity;
            // hostActivity is set in the fragment's onAttach. When it is null, nothing is drawn
            // and the loading state is left unchanged.
            if (hostActivity != null) {
                // The font is loaded once per response and shared by every text view created
                // below.
                Typeface tf = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/font_style_medium.ttf");
                for (int pageDataCounter = 0; pageDataCounter < pageDataSize; pageDataCounter++) {
                    PageData pd = pageDataObjectsList.get(pageDataCounter);
                    // Only panes typed "content", in any letter case, add content; other pane
                    // types are skipped.
                    if (pd.getPaneType().equalsIgnoreCase("content")) {
                        Content pageContent = pd.getContent();
                        List<DataRow> dataRows = pageContent.getDataRows();
                        // A title that is blank after trimming leaves the title view's existing
                        // text in place.
                        String pageTitle = pageContent.getTitle().trim();
                        if (pageTitle.length() > 0) {
                            this.stepOneFragment.titleTextView.setText(pageTitle);
                        }
                        try {
                            // The fragment may already have loaded uspPageImageUrl from app
                            // config, and that image takes priority; this pane image is used only
                            // when that URL is null or empty. Any exception here is swallowed, so
                            // the rows below are still built.
                            if (this.stepOneFragment.uspPageImageUrl == null || this.stepOneFragment.uspPageImageUrl.isEmpty()) {
                                ImageRequest req = ImageLoader.get().load(OttApi.resolveImagePath(pageContent.getBackgroundImage()));
                                req.placeholder(R.drawable.ic_sign_up_step_one);
                                req.into(this.stepOneFragment.backgroundImage, null);
                            }
                        } catch (Exception e) {
                        }
                        int dataRowsSize = dataRows.size();

                        for (int dataRowCounter = 0; dataRowCounter < dataRowsSize; dataRowCounter++) {
                            DataRow dr = dataRows.get(dataRowCounter);
                            List<Elements> elementArray = dr.getElements();
                            int elementsArraySize = elementArray.size();
                            // One container is made per data row. It is sized to its content,
                            // centred, and appended to bodyLayout in row order.
                            LinearLayout horizontalContainer = new LinearLayout(this.stepOneFragment.hostActivity);
                            horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
                            LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            horizontalContainer.setLayoutParams(containerParams);
                            horizontalContainer.setGravity(Gravity.CENTER);
                            // Per-row counters cap each row at four text views and four images,
                            // and further elements of those types are dropped. Example: a row with
                            // six text elements shows only the first four.
                            int textCount = 0;
                            int imageCount = 0;
                            for (int elementCounter = 0; elementCounter < elementsArraySize; elementCounter++) {
                                Elements element = elementArray.get(elementCounter);
                                String elementType = element.getElementType();
                                // Types are compared ignoring case. A type other than text, image
                                // or button adds nothing.
                                if (!elementType.equalsIgnoreCase("text")) {
                                    if (elementType.equalsIgnoreCase("image")) {
                                        if (imageCount < 4) {
                                            try {
                                                SignUpStepOneFragment fragment = this.stepOneFragment;
                                                String imagePath = element.getData();
                                                FragmentActivity context = this.stepOneFragment.hostActivity;
                                                MediaCatalogManager catalogManager = OttApi.getMediaCatalogManager();
                                                ImageView imageView = new ImageView(context);
                                                // Images are square, with both sides set to the
                                                // imageSize the fragment computes in onCreateView.
                                                imageView.setLayoutParams(new LayoutParams(fragment.imageSize, fragment.imageSize));
                                                // The element data is a relative path that the
                                                // catalog manager turns into an absolute one. If
                                                // anything here throws, no image is added and
                                                // imageCount does not grow.
                                                ImageLoader.get().load(catalogManager.getImageAbsolutePath(imagePath)).into(imageView, null);
                                                horizontalContainer.addView(imageView);
                                                imageCount++;
                                            } catch (Exception e2) {
                                            }
                                        }
                                    } else if (elementType.equalsIgnoreCase("button")) {
                                        // Every button element overwrites the continue button's
                                        // label, so the last one met across all rows wins.
                                        this.stepOneFragment.continueButton.setText(element.getData());
                                    }
                                } else if (textCount < 4) {
                                    AppCompatTextView pageTextView = new AppCompatTextView(this.stepOneFragment.hostActivity);
                                    // A weight of 1 lets the text views of one row share its
                                    // width. Text is capped at two lines with an ellipsis at the
                                    // end.
                                    LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
                                    pageTextView.setLayoutParams(textViewParams);
                                    pageTextView.setMaxLines(2);
                                    pageTextView.setEllipsize(TruncateAt.END);
                                    pageTextView.setTextColor(this.stepOneFragment.textColor);
                                    pageTextView.setTypeface(tf);
                                    pageTextView.setText(element.getData());
                                    pageTextView.setPadding(20, 10, 0, 10);
                                    pageTextView.setTextSize(18);
                                    horizontalContainer.addView(pageTextView);
                                    textCount++;
                                }
                            }
                            this.stepOneFragment.bodyLayout.addView(horizontalContainer);
                        }
                    }
                }
                // Runs after all panes, even when none was a content pane, so a successful
                // response always ends loading once the activity exists.
                this.stepOneFragment.logoImage.setVisibility(View.VISIBLE);
                this.stepOneFragment.setLoading(false);
                this.stepOneFragment.continueButton.setVisibility(View.VISIBLE);
                this.stepOneFragment.continueButton.requestFocus();
            }
        }
    }
}
