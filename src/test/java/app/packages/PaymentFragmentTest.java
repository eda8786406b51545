package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.model.payments.packagefeature.DisplayButtons;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Master;
import com.vimtv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.analytics3.AppConstants;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.settings.Screens;
import testsupport.Pump;
import testsupport.StandInBackend;

/**
 * J65: paying for a package asks the backend for an order (QR option: non-recurring, Razorpay). The screen is
 * opened with the arguments a package's buy click hands it (the package list itself has no loader in the tree).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {

    private static PaymentFragment paymentFor(String packageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", ScreenType.PACKAGE);
        intent.putExtra("screen_type_source", ScreenType.SETTINGS);
        intent.putExtra("plan_action_type", PlanAction.SUBSCRIBE_PLAN);
        FragmentHelperActivity helper = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
        Master master = new Master();
        master.setName("Gold Monthly");
        master.setAttributes(new Master.Attributes());
        DisplayButtons buttons = new DisplayButtons();
        buttons.setBtnNonRecurText("Pay once by QR");
        buttons.setBtnRecurText("Pay monthly by link");
        Duration month = new Duration();
        month.setCode("m1");
        month.setTimeFieldName("month");
        ArrayList<Duration> durations = new ArrayList<>();
        durations.add(month);
        Bundle args = new Bundle();
        args.putParcelable(AppConstants.packageMasterKey, master);
        args.putParcelableArrayList(AppConstants.packageFeaturesListKey, new ArrayList<>());
        args.putString("packageItemCurrency", "₹");
        args.putString("packageListItemPrice", "199");
        args.putString("packageSaleItemPrice", "149");
        args.putString("packageDuration", "m1");
        args.putString("packageId", packageId);
        args.putString("featuresJson", "{}");
        args.putString("operatorName", "Partner Seven");
        args.putParcelable(AppConstants.displayButtonsKey, buttons);
        args.putParcelableArrayList(AppConstants.packageDurationSparseArrayKey, durations);
        helper.openScreen(ScreenType.PAYMENTS, args);
        Pump.run(300);
        return (PaymentFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
    }

    @Test
    public void qrOptionAsksTheBackendForAnOrder() throws Exception {
        StandInBackend backend = Screens.signedIn();
        PaymentFragment payment = paymentFor("31");
        assertEquals("Gold Monthly", payment.packageTitle.getText().toString());
        assertEquals(" /month", payment.packageDuration.getText().toString());
        payment.optionContinueButton.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("payment/getOrderId").size() == 1, 8000));
        JSONObject order = new JSONObject(backend.requestsTo("payment/getOrderId").get(0).getBody().readUtf8());
        assertEquals("nonrecur", order.getString("rzpaytype"));
        assertEquals("31", order.getString("packages"));
        assertEquals("razorpay", order.getString("gateway"));
    }

    /** When the backend gives no order, continuing opens no payment result: nothing counts as bought. */
    @Test
    public void noOrderMeansNoPaymentResult() {
        StandInBackend backend = Screens.signedIn();
        backend.respond("payment/getOrderId", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"Gateway unavailable\"}}");
        PaymentFragment payment = paymentFor("31");
        payment.optionContinueButton.performClick();
        assertTrue(Pump.until(() -> backend.requestsTo("payment/getOrderId").size() == 1, 8000));
        Pump.run(300);
        payment.qrContinueButton.performClick();
        Pump.run(300);
        Fragment top = payment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertTrue(String.valueOf(top), top instanceof PaymentFragment);
        assertTrue(Pump.until(() -> ShadowToast.showedToast(payment.getString(R.string.subscribe_package_watch_content)), 8000));
        assertEquals(0, backend.requestsTo("payment/getOrderStatus").size());
    }
}
