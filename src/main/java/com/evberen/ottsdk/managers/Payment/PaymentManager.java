/*
 * Declares the SDK's payment and subscription calls: packages and add-ons, cards, orders, plan
 * changes, cancellations, coupons, vouchers, gateways and transaction history. Every call except
 * generateSession and sessionListener is asynchronous and reports once through a PaymentCallback
 * typed with its result. Many take their request as an org.json JSONObject. generateSession
 * reports through StatusManager's callback instead.
 */
package com.evberen.ottsdk.managers.Payment;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.ActivePackagesResponseV2;
import com.evberen.ottsdk.model.payments.AddOnPackages;
import com.evberen.ottsdk.model.payments.AddOnPackagesV2;
import com.evberen.ottsdk.model.payments.AppliedCoupon;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;
import com.evberen.ottsdk.model.payments.CancelReasons;
import com.evberen.ottsdk.model.payments.CellulantPackageDetails;
import com.evberen.ottsdk.model.payments.InitiateJuspay;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.PackagesV3;
import com.evberen.ottsdk.model.payments.PayBillDetails;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.payments.ProcessJuspay;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.utils.DisplayMessagesResponse;
import com.evberen.ottsdk.utils.MultipleMessagesResponse;
import com.evberen.ottsdk.utils.SessionListener;
import java.util.List;
import org.json.JSONObject;

/**
 * Operations of PaymentManager; PaymentManagerImpl implements them and OttSDK creates it.
 */
public interface PaymentManager {

    /**
     * Result of an asynchronous call: onSuccess with the decoded body, or onFailure with the error.
     */
    interface PaymentCallback<T> {
        void onSuccess(T response);

        /**
         * Error is the SDK model class imported above, not java.lang.Error.
         */
        void onFailure(Error error);
    }

    void generateSession(StatusManager.StatusCallback<SessionInfo> mStatusCallback);

    void resubscribePackage(JSONObject data, PaymentCallback<MultipleMessagesResponse> callback);

    /**
     * Has the same input and result types as resubscribePackage; only the name separates them.
     */
    void resubscriptionCheck(JSONObject data, PaymentCallback<MultipleMessagesResponse> callback);

    void getActivePackages(PaymentCallback<List<ActivePackagesResponse>> callback);

    /**
     * The V2 form answers with a single ActivePackagesResponseV2 rather than a list.
     */
    void getActivePackagesV2(PaymentCallback<ActivePackagesResponseV2> callback);

    void getAddOnPackages(Integer id, PaymentCallback<AddOnPackages> callback);

    /**
     * Unlike the first version, this one answers with a list. The Integer id is boxed and so can
     * be null.
     */
    void getAddOnPackagesV2(Integer id, PaymentCallback<List<AddOnPackagesV2>> callback);

    void getCCDetails(PaymentCallback<List<CCDetails>> callback);

    /**
     * Overload that adds a country argument.
     */
    void getCCDetails(String country, PaymentCallback<List<CCDetails>> callback);

    void getCancelSubscriptionReasons(PaymentCallback<CancelReasons> callback);

    void getPackagePreInfo(JSONObject data, PaymentCallback<PackagePreInfo> callback);

    void getSignupPackagePreInfo(JSONObject data, PaymentCallback<PackagePreInfo> callback);

    void addCard(JSONObject data, PaymentCallback<MultipleMessagesResponse> callback);

    /**
     * Deleting answers with a String, while addCard answers with MultipleMessagesResponse.
     */
    void deleteCard(JSONObject data, PaymentCallback<String> callback);

    void getOrderId(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void getOrderStatus(String orderId, PaymentCallback<OrderStatusResponse> callback);

    void getOrderSummary(JSONObject data, PaymentCallback<OrderSummaryResponse> callback);

    /**
     * This capture call and the package-change calls after it all take a JSONObject and answer
     * with OrderIdResponse.
     */
    void doPaymentCapture(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void changePackage(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void changePackageEnc(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void changePackageV2(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void addOnCancelSubscription(Long packageIds, String couponCode, String reason, PaymentCallback<DisplayMessagesResponse> callback);

    /**
     * Takes the same arguments as addOnCancelSubscription but answers with a String instead of
     * DisplayMessagesResponse. packageIds is a single boxed Long despite its plural name.
     */
    void cancelSubscription(Long packageIds, String couponCode, String reason, PaymentCallback<String> callback);

    void completeRazorPayPaymentOnFailure(String orderId, String errorCode, String errorMessage, PaymentCallback<OrderIdResponse> callback);

    /**
     * Success counterpart of the failure call above. It takes key, id, payId and signature instead
     * of an error code and message.
     */
    void completeRazorPayPayment(String orderId, String key, String id, String payId, String signature, PaymentCallback<OrderIdResponse> callback);

    void getPayBillNumber(String catId, PaymentCallback<PayBillDetails> callback);

    /**
     * Paged by start and count.
     */
    void getTransactionHistory(int start, int count, PaymentCallback<List<TransactionHistory>> callback);

    void getPaymentStatus(String transId, String paymentResultJson, PaymentCallback<String> callback);

    void sendPurchaseRequestDetails(JSONObject data, PaymentCallback<String> callback);

    void getPackages(PaymentCallback<List<Packages>> callback);

    void getClientToken(String country, PaymentCallback<String> callback);

    void executePayPalPayment(String paymentId, String payerId, String status, boolean agreement, PaymentCallback<String> callback);

    void giftPack(String mobileNo, String packageID, PaymentCallback<OrderIdResponse> callback);

    void redeemVoucher(String cardNumber, String cardPin, PaymentCallback<RedeemStatus> callback);

    void getPackagesForContent(String contentId, int contentType, PaymentCallback<List<Packages>> callback);

    void getPackagesGeneric(String contentId, String channelId, PaymentCallback<PackageGeneric> callback);

    void getPackagesForContentV2(String contentId, int contentType, PaymentCallback<PackageGeneric> callback);

    /**
     * Takes contentId as a String, while getPackagesUpGradeDownGrade below takes a long and
     * returns PackagesV3.
     */
    void getPackagesToUpgradeDowngrade(String contentId, boolean upgrading, String referenceId, PaymentCallback<PackageGeneric> callback);

    void getPackagesUpGradeDownGrade(long contentId, boolean upgrading, PaymentCallback<PackagesV3> callback);

    void changePlan(String token, String planId, String id, PaymentCallback<OrderIdResponse> callback);

    /**
     * Takes the same parameters and gives the same result type as changePlan.
     */
    void changePlanEnc(String token, String planId, String id, PaymentCallback<OrderIdResponse> callback);

    void changeUpiUpdateMandate(JSONObject data, PaymentCallback<ProcessJuspay> callback);

    void addOrChangePlan(String token, boolean upgrade, String planId, String packageId, String id, PaymentCallback<PackageGeneric> callback);

    void upgradePackage(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void upgradePackageEnc(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void downgradePackage(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void getPaymentGateWays(String aid, PaymentCallback<PaymentGateWay> callback);

    void getCancelSubscriptionToken(PaymentCallback<String> callback);

    void updateAmazonInAppReceipts(JSONObject data, PaymentCallback<String> callback);

    /**
     * Registers a SessionListener and takes no callback.
     */
    void sessionListener(SessionListener sessionManagerListner);

    void getOrderIdEnc(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    /**
     * getOrderIdEnc, this call and getOrderId all take a JSONObject and answer with
     * OrderIdResponse.
     */
    void getEncryptedOrderId(JSONObject data, PaymentCallback<OrderIdResponse> callback);

    void updateCCDetailsEnc(JSONObject data, PaymentCallback<CCInfo> callback);

    void addCardEncrypted(JSONObject data, PaymentCallback<String> callback);

    /**
     * Takes no input. The processing call after it takes a JSONObject and returns a different
     * result type.
     */
    void initiateJuspayPayment(PaymentCallback<InitiateJuspay> callback);

    void processJuspayPayment(JSONObject data, PaymentCallback<ProcessJuspay> callback);

    void getPackagesWithContentInfo(PaymentCallback<List<PackagesV2>> callback);

    void getPackagesForContentWithContentInfo(String contentId, int contentType, PaymentCallback<List<PackagesV2>> callback);

    /**
     * Takes a list of boxed Long package ids alongside the coupon code.
     */
    void applyCoupon(List<Long> packageIds, String couponCode, PaymentCallback<AppliedCoupon> callback);

    void getPackageDetailsForCellulant(String id, PaymentCallback<CellulantPackageDetails> callback);

    void getPackagesWithContentInfo(int start, int rows, String query, PaymentCallback<List<PackagesV2>> callback);

    /**
     * Parameter order differs from the paged overload above: start, query, rows here, but start,
     * rows, query there. A swapped query and rows is caught by the compiler, but swapped start and
     * rows are not, since both are ints.
     */
    void getPackagesForContentWithContentInfo(String contentId, int contentType, int start, String query, int rows, PaymentCallback<List<PackagesV2>> callback);
}
