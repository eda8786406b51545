/*
 * Shows one row of cards from a section passed in the arguments, with a title and a bottom text,
 * inside a child RowsSupportFragment. onAttach reads the section and paging state from the
 * arguments. onCreateView sets up the child fragment, its listeners and an empty adapter, and
 * onActivityCreated adds the single row. onStart sizes the grid by poster type and sets the
 * player's subtitle padding, which onDestroyView changes to another dimension. lastIndex and
 * hasMoreData are later updated by SectionCallback as more cards arrive.
 */
package ui.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import app.home.SelectableGridPresenter;

import app.dialogs.ErrorDialogs;

import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;

import rows.CarouselItem;
import app.home.ImageRequestBuilder;

import app.dispatch3.ActionDispatcher;

import app.ui.FocusChangeHandler;
import app.ui.UiTask;

import app.constants.PosterType;

import drm.session.MixedCallbackAdapter;

public class RecommendationFragment extends Fragment {

	/**
	 * Log tag, which SectionCallback uses when logging paging state.
	 */
	public final String tag = RecommendationFragment.class.getSimpleName();
	public FragmentActivity activity;
	public Section.SectionData  sectionData;
	public Section.SectionInfo sectionInfo;
	public AppCompatTextView downText;
	public RowsSupportFragment rowsFragment;
	public androidx.leanback.widget.ArrayObjectAdapter adapter;
	public AppPreferences sessionManager;
	public final Handler handler = new Handler();
	public Card card;
	/**
	 * Paging state is seeded from the section in onAttach and overwritten by SectionCallback with
	 * each result.
	 */
	public int lastIndex;
	/**
	 * infoCode starts empty, but onAttach overwrites it with the argument value, which may be
	 * null.
	 */
	public String itemCode, infoCode = "", downTextValue;
	public boolean hasMoreData = false;
	public static final int initialIndex = 0;
	public int pageSize = 10;
	public TextView titleView;
	/**
	 * The listeners are built once per fragment and attached to the child rows fragment in
	 * onCreateView.
	 */
	public OnItemViewSelectedListener itemSelectedListener = new MixedCallbackAdapter(this, 20);
	public boolean loading = false;
	public OnItemViewClickedListener itemClickedListener = new ActionDispatcher(this, 12);
	public int selectedIndex;
	/** Row of the recommendations the viewer is on (there is one row; ActionDispatcher reads it). */
	public static int selectedRow;
	/**
	 * Attached to the bottom text in onCreateView.
	 */
	public View.OnFocusChangeListener focusChangeListener = new FocusChangeHandler(this, 1);

	public RecommendationFragment() {

	}


	/**
	 * Sets the title from the first card's type (live, tvshow, or anything else), then returns the
	 * index of the first card whose target path equals itemCode ignoring case. For example, paths
	 * a, b, c with itemCode B give 1. With no match, or a null itemCode, it returns 0 and leaves
	 * selectedIndex unchanged. It needs sectionData and titleView to be set.
	 */
	public final int findSelectedIndex() {
		if (sectionData != null && sectionData.getCards().size() > 0) {
			if (ErrorDialogs.matchesCardType(sectionData.getCards().get(0), "live")) {
				titleView.setText(R.string.programs);
			} else if (ErrorDialogs.matchesCardType(sectionData.getCards().get(0), "tvshow")){
				titleView.setText(R.string.episodes);
			} else {
				titleView.setText(R.string.recommendation);
			}
		}
		for (int i = 0; i < sectionData.getCards().size(); i++) {
			if (sectionData.getCards().get(i).getTarget().getPath().equalsIgnoreCase(itemCode)) {
				selectedIndex = i;
				return selectedIndex;
			}
		}
		return 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no cards, no row is added and the adapter stays empty.
		List<Card> cards = sectionData.getCards();
		if (cards.size() > 0) {
			String myRecoTrackingId = "";
			if(sectionData != null && sectionData.getMyRecoTrackingId() != null){
				myRecoTrackingId = sectionData.getMyRecoTrackingId();
			}
			// The header carries the first card's type, the default focus key and the tracking id,
			// which is empty when the section has none.
			HeaderItemWithControls headerItem = new HeaderItemWithControls(0L, "", AppConstants.cardDefaultFocusKey, cards.get(0).getCardType(), null, "", "", myRecoTrackingId, sectionInfo);
			CarouselItem carouselItem = new CarouselItem("section", headerItem, cards);
			ListRow listRow = new ListRow(0L, new HeaderItem(carouselItem.headerItem.title), new ImageRequestBuilder(activity).forItem(carouselItem).build(false, AppConstants.cardDefaultFocusKey, headerItem.extras));
			// Appending at the current size makes this the last row. The adapter was created empty
			// in onCreateView, so this is the only row.
			adapter.add(adapter.size(), listRow);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recomm, container, false);

		downText = view.findViewById(R.id.down_text);
		titleView = view.findViewById(R.id.title_rec);
		// Only a non-empty value replaces the layout's own text; onAttach supplies a default when
		// the key is absent.
		if (downTextValue != null && !downTextValue.equalsIgnoreCase("")) {
			downText.setText(downTextValue);
		}

		// After recreation the child fragment manager already holds the rows fragment, so it is
		// reused instead of adding a second one.
		if (getChildFragmentManager().findFragmentById(R.id.recom_row_frame) == null) {
			rowsFragment = new RowsSupportFragment();
			FragmentManager fragmentManager = getChildFragmentManager();
			androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.recom_row_frame, rowsFragment, null);
			transaction.commit();

		} else {
			rowsFragment = (RowsSupportFragment) getChildFragmentManager().findFragmentById(R.id.recom_row_frame);
		}
		// Listeners and expansion are applied on both paths, so a reused rows fragment is set up
		// the same way.
		rowsFragment.setOnItemViewSelectedListener(itemSelectedListener);
		rowsFragment.setOnItemViewClickedListener(itemClickedListener);
		rowsFragment.setExpand(true);

		// findSelectedIndex runs only now, after titleView is found, because it sets the title.
		SelectableGridPresenter listRowPresenter = new SelectableGridPresenter(0, this.findSelectedIndex());
		listRowPresenter.setShadowEnabled(false);
		adapter = new androidx.leanback.widget.ArrayObjectAdapter(listRowPresenter);

		// The rows fragment gets the empty adapter here, and onActivityCreated fills it afterward.
		rowsFragment.setAdapter(adapter);
		downText.setOnFocusChangeListener(focusChangeListener);


		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
		sessionManager = AppPreferences.getInstance(activity);

		Bundle bundle = getArguments();

		// Arguments must be present and carry genericitem: lastIndex is read from it here, and
		// onActivityCreated reads its cards.
		if (bundle != null) {
			sectionData = bundle.getParcelable("genericitem");
			sectionInfo = bundle.getParcelable("recomm_section_info");
			itemCode = bundle.getString("item_code");
			infoCode = bundle.getString("info_code");
			lastIndex = sectionData.getLastIndex();
			hasMoreData = sectionData.getHasMoreData();
			// A missing down_text key falls back to the hide-channels string. A key that is
			// present but empty leaves the layout text as it is.
			if (bundle.containsKey("down_text")) {
				downTextValue = bundle.getString("down_text");
			} else {
				downTextValue = getString(R.string.hide_channels);
			}
		}

	}

	/**
	 * Any pending run of this task on handler is removed in onDestroyView, so it cannot run
	 * against a destroyed view.
	 */
	public final Runnable scrollRunnable = new app.packages.UiTask(this, 1);


	@Override
	public void onStart() {
		super.onStart();
		int paddingBottom = 0;
		// When there are no cards, the activity must be a PlayerActivity whose playerFragment is
		// an ExoPlayerFragment, because that branch casts without checking.
		if (sectionData != null && sectionData.getCards().size() > 0) {
			// Row height depends on the poster type of the first card.
			int ordinal = PosterType.fromValue(sectionData.getCards().get(0).getCardType()).ordinal();
			// Each group of ordinals adds two dimension resources to get the grid height; ordinals
			// not listed keep 0.
			switch (ordinal) {

				case 2:
					paddingBottom = activity.getResources().getDimensionPixelOffset(2131165310) + activity.getResources().getDimensionPixelOffset(2131165952);
					break;

				case 3:
				case 17:
				case 21:
				case 23:
				case 24:
				case 26:
					paddingBottom = activity.getResources().getDimensionPixelOffset(2131165343) + activity.getResources().getDimensionPixelOffset(2131165931);
					break;

				case 4:
				case 22:
				case 25:
					paddingBottom = activity.getResources().getDimensionPixelOffset(2131165330) + activity.getResources().getDimensionPixelOffset(2131165931);
					break;

				case 14:
					paddingBottom = activity.getResources().getDimensionPixelOffset(2131165336) + activity.getResources().getDimensionPixelOffset(2131165931);
					break;

				case 15:
					paddingBottom = activity.getResources().getDimensionPixelOffset(2131165302) + activity.getResources().getDimensionPixelOffset(2131165931);
					break;

				default:
					break;
			}
			// Despite its name, paddingBottom becomes the grid's height, with the full width of
			// the parent.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					paddingBottom);
			rowsFragment.getVerticalGridView().setLayoutParams(params);
		} else {
			((ExoPlayerFragment)((PlayerActivity)activity).playerFragment).setFullScreenMode(false);
		}
		// The types are checked before casting, so other activities or player fragments are left
		// alone.
		if (activity instanceof PlayerActivity && ((PlayerActivity)activity).playerFragment instanceof ExoPlayerFragment) {
			((ExoPlayerFragment)((PlayerActivity)activity).playerFragment).setSubtitleBottomPadding(activity.getResources().getDimensionPixelSize(2131165909));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted rather than run directly, so it runs after onResume returns, on this thread's
		// looper.
		new Handler().post(new UiTask(this, 7));
	}

	@Override
	public void onDestroyView() {
		// Clears pending scroll work before the view goes away.
		handler.removeCallbacks(scrollRunnable);
		Activity activity = this.activity;
		// Sets the subtitle padding to a different dimension than onStart used, under the same
		// activity and player checks.
		if (activity instanceof PlayerActivity && ((PlayerActivity)activity).playerFragment instanceof ExoPlayerFragment) {
			((ExoPlayerFragment)((PlayerActivity)activity).playerFragment).setSubtitleBottomPadding(activity.getResources().getDimensionPixelSize(2131165931));
		}
		super.onDestroyView();
	}

}
