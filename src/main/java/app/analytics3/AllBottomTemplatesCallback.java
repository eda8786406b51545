/*
 * Bottom-template parsing sorts each template's rows by their data type. Rows typed "button" fill
 * the DialogTemplate's buttons list and set the label, and sometimes the target, for each element
 * it recognises. Rows typed "content" set only text fields such as availability labels and
 * descriptions, and rows of any other type are ignored. The buttons list records, in the order
 * met, which actions a dialog built from the template can offer. The cache entry is written before
 * the wrapped onSuccess runs, so a listener reacting to that call can already look a template up
 * by its code.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplate;

import java.util.HashMap;
import java.util.List;

import logging.OTT;
import templates.DialogTemplate;

/**
 * Wraps a ResultCallback for the bottom-template request. On success it parses each template into
 * a DialogTemplate, stores it in AppConstants.sharedCache under the template code, and then
 * forwards the original list.
 */
public class AllBottomTemplatesCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * The caller's callback. It receives the failure unchanged, or the success after the cache has
     * been filled.
     */
    public final ResultCallback callback;

    public AllBottomTemplatesCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error errors) {
        // Only logs and forwards; the cache is left untouched, so templates stored by an earlier
        // success stay readable.
        OTT.getInstance().log("w" + " getAllBottomTemplates > onFailure");
        this.callback.onFailure(errors);
    }

    @Override
    public void onSuccess(Object response) {
        // The SDK hands back an untyped Object, which is cast to a raw List here. Each item is
        // cast to BottomTemplate further down, so an item of any other type throws
        // ClassCastException before the wrapped callback is reached.
        List bottomTemplates = (List) response;
        OTT.getInstance().log("w" + " getAllBottomTemplates > onSuccess");
        // A null or empty list skips all parsing but still reaches the wrapped onSuccess below,
        // with that same null or empty value.
        if (bottomTemplates != null) {
            int size = bottomTemplates.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    BottomTemplate bottomTemplate = (BottomTemplate) bottomTemplates.get(i);
                    HashMap templateCache = AppConstants.sharedCache;
                    // The template code is the cache key. If two templates in one response share a
                    // code, the later one in the list replaces the earlier in the map.
                    String code = bottomTemplate.getCode();
                    // Each template must carry a non-null rows list; an empty one still produces a
                    // DialogTemplate, with no buttons and no labels.
                    List<BottomTemplate.Row> rows = bottomTemplate.getRows();
                    DialogTemplate templateObject;
                    // Collects the buttons and labels of this template; rows are walked from last to first.
                    synchronized (NavigationHelper.class) {
                        // Each template gets a fresh DialogTemplate, so labels never carry over
                        // between templates. It is built while holding the NavigationHelper class lock,
                        // so it is serialized with any other code that locks on that class.
                        templateObject = new DialogTemplate();
                        // Because the walk is backwards, buttons of the final row enter the list
                        // before those of earlier rows. For example, rows [A, B] with one button
                        // each give buttons [B's, A's]. Elements inside a row keep their own
                        // order.
                        for (int rowIndex = rows.size() - 1; rowIndex >= 0; rowIndex--) {
                            BottomTemplate.Row row = rows.get(rowIndex);
                            LogcatLogger.log(NavigationHelper.logTag, "buttontype : " + row.getRowDataType());
                            // The row type must be non-null and is matched ignoring case, so
                            // "Button" and "BUTTON" both count as button rows.
                            if (row.getRowDataType().equalsIgnoreCase("button")) {
                                List<BottomTemplate.TemplateElement> elements = row.getTemplateElements();
                                int elementCount = elements.size();
                                for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                                    String tag = NavigationHelper.logTag;
                                    LogcatLogger.log(tag, "buttontype items: " + row.getRowDataType());
                                    BottomTemplate.TemplateElement element = elements.get(elementIndex);
                                    String elementCode = element.getElementCode();
                                    String elementSubtype = element.getElementSubtype();
                                    // The three checks that follow are independent, so one element
                                    // can add two entries. An element with code "startover_live"
                                    // and subtype "startover" adds both "startover_live" and
                                    // "startover" to buttons.
                                    if (elementCode != null) {
                                        if (elementCode.equalsIgnoreCase("startover_live")) {
                                            // buttons receives the element's own string, not the
                                            // literal, so a code sent as "StartOver_Live" is
                                            // stored with that casing even though the match
                                            // ignored case.
                                            templateObject.buttons.add(elementCode);
                                            templateObject.startOverLiveLabel = element.getData();
                                        } else if (elementCode.equalsIgnoreCase("startover_past")) {
                                            templateObject.buttons.add(elementCode);
                                            templateObject.startOverPastLabel = element.getData();
                                        }
                                    }
                                    // Every button element must have a non-null subtype.
                                    // Form-field elements all share the subtype "form-field", so
                                    // their action is told apart by element code, which must be
                                    // non-null here. These five actions also keep the element's
                                    // target along with its label.
                                    if (elementSubtype.equalsIgnoreCase("form-field")) {
                                        String formFieldCode = element.getElementCode();
                                        if (formFieldCode.equalsIgnoreCase("record_upgrade")) {
                                            templateObject.buttons.add(formFieldCode);
                                            templateObject.recordUpgradeLabel = element.getData();
                                            templateObject.recordUpgradeTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("expiry")) {
                                            templateObject.buttons.add(formFieldCode);
                                            templateObject.expiryLabel = element.getData();
                                            templateObject.expiryTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("stop_record")) {
                                            templateObject.buttons.add(formFieldCode);
                                            templateObject.stopRecordLabel = element.getData();
                                            templateObject.stopRecordTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("delete_record")) {
                                            templateObject.buttons.add(formFieldCode);
                                            templateObject.deleteRecordLabel = element.getData();
                                            templateObject.deleteRecordTarget = element.getTarget();
                                        } else if (formFieldCode.equalsIgnoreCase("record")) {
                                            templateObject.buttons.add(formFieldCode);
                                            templateObject.recordLabel = element.getData();
                                            templateObject.recordTarget = element.getTarget();
                                        }
                                    }
                                    // The remaining button actions are told apart by subtype. The
                                    // chain stops at the first match, and a subtype not listed
                                    // adds nothing to buttons.
                                    if (elementSubtype.equalsIgnoreCase("resume")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.resumeLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("subscribe")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.subscribeLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("upgrade")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.upgradeLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchlive")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchLiveLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("browse_episodes")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.browseEpisodesLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watch_latest_episode")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchLatestEpisodeLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("startover")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.startOverLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("signin")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.signInLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_zee5")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowZee5Label = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_hotstar")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowHotstarLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_voot")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowVootLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_primevideo")) {
                                        templateObject.buttons.add(elementSubtype);
                                        element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_free")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowFreeLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_mx")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowMxLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watchnow_youtube")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchNowYoutubeLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("watch")) {
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.watchLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("trailer")) {
                                        // The trailer is the only subtype in this chain whose
                                        // element code is also kept, as trailerCode.
                                        templateObject.buttons.add(elementSubtype);
                                        templateObject.trailerLabel = element.getData();
                                        templateObject.trailerCode = element.getElementCode();
                                    } else if (elementSubtype.equalsIgnoreCase("favourite")) {
                                        LogcatLogger.log(tag, "favourite items: " + elementSubtype);
                                        // Favourite is the only action guarded against duplicates,
                                        // so a second favourite element, in this row or another
                                        // button row, leaves a single entry. The contains check is
                                        // case-sensitive, so "Favourite" and "favourite" would
                                        // both be added.
                                        if (!templateObject.buttons.contains(elementSubtype)) {
                                            templateObject.buttons.add(elementSubtype);
                                            element.getData();
                                            element.getElementCode();
                                        }
                                    }
                                }
                            } else if (row.getRowDataType().equalsIgnoreCase("content")) {
                                List<BottomTemplate.TemplateElement> elements = row.getTemplateElements();
                                int elementCount = elements.size();
                                for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                                    BottomTemplate.TemplateElement element = elements.get(elementIndex);
                                    String elementSubtype = element.getElementSubtype();
                                    if (elementSubtype.equalsIgnoreCase("expires_today")) {
                                        templateObject.expiresTodayLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("available")) {
                                        templateObject.availableLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("available_record")) {
                                        templateObject.availableRecordLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("streamnotavailable")) {
                                        templateObject.streamNotAvailableLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("available_soon_label")) {
                                        templateObject.availableSoonLabel = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("description_upgrade")) {
                                        templateObject.upgradeDescription = element.getData();
                                    } else if (elementSubtype.equalsIgnoreCase("description_subscribe")) {
                                        templateObject.subscribeDescription = element.getData();
                                    }
                                }
                            }
                        }
                    }
                    // The put runs after the lock is released, so the lock does not order writes
                    // to the shared map. A null template code is stored under HashMap's null key.
                    templateCache.put(code, templateObject);
                }
            }
        }
        // Reached on every successful response, including null and empty ones. The caller receives
        // the SDK's original list, not the parsed templates.
        this.callback.onSuccess(bottomTemplates);
    }
}
