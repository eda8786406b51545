package templates;

import com.evberen.ottsdk.model.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom template of the server (the action popup of a card, channel or programme), parsed once
 * by AllBottomTemplatesCallback and cached in AppConstants.sharedCache under its code: the buttons it
 * offers, in order, with their labels (and the targets of the record/expiry form fields), and the
 * texts of its content rows.
 */
public class DialogTemplate {
    /** Codes of the buttons the template offers (element codes or subtypes). */
    public final List<String> buttons = new ArrayList<>();
    public String availableLabel;
    public String availableRecordLabel;
    public String availableSoonLabel;
    public String browseEpisodesLabel;
    public String deleteRecordLabel;
    public String expiresTodayLabel;
    public String expiryLabel;
    public String recordLabel;
    public String recordUpgradeLabel;
    public String resumeLabel;
    public String signInLabel;
    public String startOverLabel;
    public String startOverLiveLabel;
    public String startOverPastLabel;
    public String stopRecordLabel;
    public String streamNotAvailableLabel;
    public String subscribeDescription;
    public String subscribeLabel;
    public String trailerCode;
    public String trailerLabel;
    public String upgradeDescription;
    public String upgradeLabel;
    public String watchLabel;
    public String watchLatestEpisodeLabel;
    public String watchLiveLabel;
    public String watchNowFreeLabel;
    public String watchNowHotstarLabel;
    public String watchNowLabel;
    public String watchNowMxLabel;
    public String watchNowVootLabel;
    public String watchNowYoutubeLabel;
    public String watchNowZee5Label;
    public Target deleteRecordTarget;
    public Target expiryTarget;
    public Target recordTarget;
    public Target recordUpgradeTarget;
    public Target stopRecordTarget;
}
