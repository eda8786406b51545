package app.home;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.List;

import app.constants.PosterType;
import app.leanback.BannerSectionRowFactory;
import app.leanback.CardTitleRowFactory;
import app.leanback.ChannelSectionRowFactory;
import app.leanback.CircularSectionRowFactory;
import app.leanback.GridRowFactory;
import app.leanback.ItemRowFactory;
import app.leanback.LimitedRowFactory;
import app.leanback.MenuRowFactory;
import app.leanback.PlainRowFactory;
import app.leanback.PlainSectionRowFactory;
import app.leanback.PlayerSectionRowFactory;
import app.leanback.PosterSectionRowFactory;
import app.leanback.PromoSectionRowFactory;
import app.leanback.SectionRowFactory;
import app.leanback.TitledRowFactory;
import app.leanback.TitledSectionRowFactory;
import rows.CarouselItem;

/**
 * Builds the item adapter of one browse row: picks the row factory (and so the card presenter)
 * for the row's card type and hands it the row's items.
 * <p>
 * Card type to factory (presenter, card layout): roller_poster -> PosterSectionRowFactory
 * (card_roller); top10 posters -> PlayerSectionRowFactory (card_top10_roller_overlay_poster);
 * sheet_poster and unknown types -> TitledSectionRowFactory (card_sheet); sheet_poster_2 ->
 * ChannelSectionRowFactory (card_sheet2); content_pan_poster -> PromoSectionRowFactory
 * (card_sheet2); square_poster -> CircularSectionRowFactory (card_square); circle_poster ->
 * TitledRowFactory (card_circular); channel_poster -> LimitedRowFactory (card_channel);
 * live_poster -> ItemRowFactory (card_live); network_poster -> GridRowFactory (card_network);
 * menu_poster -> MenuRowFactory (card_menu); content_poster -> CardTitleRowFactory
 * (card_content); banner -> PlainRowFactory; voice_search -> PlainSectionRowFactory (the voice
 * search banner, one item holding the row's list); pinup_poster and band_poster ->
 * BannerSectionRowFactory (card_banner).
 */
public class ImageRequestBuilder {

    public final Context context;
    public CarouselItem item;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public ImageRequestBuilder withItem(CarouselItem item) {
        this.item = item;
        return this;
    }

    public ImageRequestBuilder forItem(CarouselItem item) {
        return withItem(item);
    }

    public ImageRequestBuilder setItem(CarouselItem item) {
        return withItem(item);
    }

    public ImageRequestBuilder setRow(CarouselItem item) {
        return withItem(item);
    }

    /**
     * showViewAll caps the row and adds the "view all" item (as the factories do); headerName is
     * handed to the presenter; sectionInfo (a Section.SectionInfo, else the row header's) sets
     * whether card titles show.
     */
    public ArrayObjectAdapter build(Boolean showViewAll, String headerName, Object sectionInfo) {
        List items = item != null && item.items != null ? item.items : new ArrayList();
        Section.SectionInfo info = null;
        if (sectionInfo instanceof Section.SectionInfo) {
            info = (Section.SectionInfo) sectionInfo;
        } else if (item != null && item.headerItem != null) {
            info = item.headerItem.sectionInfo;
        }
        String cardType = item != null && item.headerItem != null ? item.headerItem.cardType : null;
        PosterType posterType = cardType != null ? PosterType.fromValue(cardType) : PosterType.SHEET_POSTER;
        return factoryFor(posterType, items).createRow(showViewAll != null && showViewAll, headerName, info);
    }

    public SectionRowFactory factoryFor(PosterType posterType, List items) {
        switch (posterType) {
            case ROLLER_POSTER:
                return new PosterSectionRowFactory(items, context);
            case ROLLER_POSTER2:
            case TOP10_POSTER:
                return new PlayerSectionRowFactory(items, context);
            case SHEET_POSTER_2:
                return new ChannelSectionRowFactory(items, context);
            case CONTENT_PAN_POSTER:
                return new PromoSectionRowFactory(items, context);
            case SQUARE_POSTER:
            case SQUARE_POSTER2:
                return new CircularSectionRowFactory(items, context);
            case CIRCULAR_POSTER:
                return new TitledRowFactory(items, context);
            case CHANNEL_POSTER:
                return new LimitedRowFactory(items, context);
            case LIVE_POSTER:
                return new ItemRowFactory(items, context);
            case NETWORK_POSTER:
                return new GridRowFactory(items, context);
            case MENU_POSTER:
                return new MenuRowFactory(items, context);
            case CONTENT_POSTER:
                return new CardTitleRowFactory(items, context);
            case BANNER:
                return new PlainRowFactory(items, context);
            case VOICE_SEARCH:
                return new PlainSectionRowFactory(items, context);
            case PINUP_POSTER:
            case BAND_POSTER:
                return new BannerSectionRowFactory(items, context);
            default:
                return new TitledSectionRowFactory(items, context);
        }
    }
}
