/*
 * Checks voice search end to end. A recognition service and the microphone permission are
 * registered with Robolectric's package manager and application, and the voice dialog is opened on
 * the main activity. Recognition results are then fed in through the shadow recogniser. The test
 * waits for the search fragment to take the main browse container, and for the backend to get a
 * search request whose path carries the spoken words.
 */
package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.vimtv.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.analytics3.AppConfig;
import app.analytics3.NavigationHelper;
import app.ui.SearchFragment;
import app.ui.SearchFragmentTest;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Voice search: the mic starts the recogniser, and the spoken words are searched on the search screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    @Test
    public void spokenWordsAreSearched() {
        // Both answers are set before the main activity starts, so the first search request
        // already gets SearchFragmentTest's results.
        StandInBackend backend = StandInBackend.shared().respond("getSearchResultsBySorting", SearchFragmentTest.RESULTS)
                .respond("getConfigurationInfo", SearchFragmentTest.config());
        // The device's speech recogniser (a recognition service) and the microphone permission.
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "com.example.speech";
        recogniser.serviceInfo.name = "com.example.speech.Recogniser";
        // A service resolving for RecognitionService.SERVICE_INTERFACE is what Android's
        // recogniser lookup queries; without it the device has no recogniser to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.voiceSearchEnabled = true; // as in a new process (an earlier test's device had no recogniser)
        MainActivity main = PlayerStart.main();
        NavigationHelper.openVoiceSearchDialog(main);
        // The shadow records an intent only when startListening is called, so a non-null intent
        // shows the dialog started listening.
        assertTrue(shadowOf(main.speechRecognizer).getLastRecognizerIntent() != null);
        shadowOf(main.speechRecognizer).triggerOnReadyForSpeech(new Bundle());
        // Lets posted work from the ready-for-speech callback run before the results arrive.
        Pump.run(300);
        Bundle results = new Bundle();
        // RESULTS_RECOGNITION holds the candidate transcriptions, best first; here there is one,
        // "the river".
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("the river")));
        shadowOf(main.speechRecognizer).triggerOnResults(results);
        assertTrue(Pump.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SearchFragment, 20000));
        assertTrue(Pump.until(() -> backend.requestsTo("getSearchResultsBySorting").size() > 0, 8000));
        // The space is percent-encoded in the query, so "the river" must appear as
        // queryString=the%20river.
        assertTrue(backend.requestsTo("getSearchResultsBySorting").get(0).getPath().contains("queryString=the%20river"));
    }
}
