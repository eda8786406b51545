/*
 * Declares the payment calls as a Retrofit service: GET calls pass their arguments as query
 * parameters, and POST calls send a caller-built OkHttp RequestBody unchanged. Every call returns
 * an unexecuted Call typed as a Gson JsonObject, so each reply arrives as the server's JSON
 * envelope for the caller to read. Several operations come on separate paths, a plain one and one
 * ending in Enc or V2, and picking the method picks the path.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for payments: packages, orders, gateways, cards, coupons, subscriptions. Paths are relative to the client's base URL.
 */
public interface PaymentAPI {

    /**
     * RequestBody skips Retrofit's converters, so the caller sets both the bytes and the media
     * type; the same holds for every POST here.
     */
    @POST("service/api/v1/payment/addCard")
    Call<JsonObject> addCard(@Body RequestBody body);

    @POST("service/api/v1/payment/addCardEncrypted")
    Call<JsonObject> addCardEncrypted(@Body RequestBody body);

    /**
     * packageIds takes one boxed Long; a null leaves that key out, as a null couponCode or reason
     * does.
     */
    @GET("service/api/v1/payment/addOnCancelSubscription")
    Call<JsonObject> addOnCancelSubscription(@Query("packageIds") Long packageIds, @Query("couponCode") String couponCode, @Query("reason") String reason);

    /**
     * Five string keys, each appended only when non-null; argument order follows the declaration.
     */
    @GET("service/api/v1/payment/addOrChangePlan")
    Call<JsonObject> addOrChangePlan(@Query("token") String token, @Query("trigger") String trigger, @Query("planId") String planId, @Query("packageId") String packageId, @Query("id") String id);

    @POST("service/api/v1/payment/agreementPayPalPayment")
    Call<JsonObject> agreementPayPalPayment(@Body RequestBody body);

    @POST("service/api/v1/payment/applyCoupon")
    Call<JsonObject> applyCoupon(@Body RequestBody body);

    /**
     * Takes the same three keys as addOnCancelSubscription and sends them to a separate path.
     */
    @GET("service/api/v1/payment/cancelSubscription")
    Call<JsonObject> cancelSubscription(@Query("packageIds") Long packageIds, @Query("couponCode") String couponCode, @Query("reason") String reason);

    @POST("service/api/v1/payment/changePackage")
    Call<JsonObject> changePackage(@Body RequestBody body);

    @POST("service/api/v1/payment/changePackageEnc")
    Call<JsonObject> changePackageEnc(@Body RequestBody body);

    @POST("service/api/v1/payment/changePackageV2")
    Call<JsonObject> changePackageV2(@Body RequestBody body);

    /**
     * token, planId and id are strings, each omitted when null.
     */
    @GET("service/api/v1/payment/changePlan")
    Call<JsonObject> changePlan(@Query("token") String token, @Query("planId") String planId, @Query("id") String id);

    @POST("service/api/v1/payment/changePlanEnc")
    Call<JsonObject> changePlanEnc(@Body RequestBody body);

    @POST("service/api/v1/payment/changeUpiUpdateMandate")
    Call<JsonObject> changeUpiUpdateMandate(@Body RequestBody body);

    @POST("service/api/v1/payment/completeRazorPayment")
    Call<JsonObject> completeRazorPayment(@Body RequestBody body);

    @POST("service/api/v1/payment/deleteCard")
    Call<JsonObject> deleteCard(@Body RequestBody body);

    @POST("service/api/v1/payment/downgradePackage")
    Call<JsonObject> downgradePackage(@Body RequestBody body);

    @POST("service/api/v1/payment/executePayPalPayment")
    Call<JsonObject> executePayPalPayment(@Body RequestBody body);

    @GET("service/api/v1/payment/getActivePackages")
    Call<JsonObject> getActivePackages();

    /**
     * arg0 is a primitive int, so it is always sent, 0 included.
     */
    @GET("service/api/v1/payment/getActivePackagesV2")
    Call<JsonObject> getActivePackagesV2(@Query("arg0") int arg0);

    /**
     * id is boxed, so passing null calls the path with no query at all.
     */
    @GET("service/api/v1/payment/getAddOnPackages")
    Call<JsonObject> getAddOnPackages(@Query("id") Integer id);

    @GET("service/api/v1/payment/getAddOnPackagesV2")
    Call<JsonObject> getAddOnPackagesV2(@Query("id") Integer id);

    /**
     * Two getCCDetails overloads share a path; the second adds country, which is omitted when
     * null.
     */
    @GET("service/api/v1/payment/getCCDetails")
    Call<JsonObject> getCCDetails();

    @GET("service/api/v1/payment/getCCDetails")
    Call<JsonObject> getCCDetails(@Query("country") String country);

    @GET("service/api/v1/payment/getCancelSubReasonsList")
    Call<JsonObject> getCancelSubReasonsList();

    @GET("service/api/v1/payment/getCancelSubscriptionToken")
    Call<JsonObject> getCancelSubscriptionToken();

    @GET("service/api/v1/payment/getCellulantPackDetails")
    Call<JsonObject> getCellulantPackDetails(@Query("id") String id);

    @GET("service/api/v1/payment/getClientToken")
    Call<JsonObject> getClientToken(@Query("country") String country);

    /**
     * getOrderId and getOrderIdEnc are separate POST paths; the RequestBody type does not tell
     * their bodies apart, so the caller must match the body to the path.
     */
    @POST("service/api/v1/payment/getOrderId")
    Call<JsonObject> getOrderId(@Body RequestBody body);

    @POST("service/api/v1/payment/getOrderIdEnc")
    Call<JsonObject> getOrderIdEnc(@Body RequestBody body);

    /**
     * timeStamp goes as a string here, unlike the long timestamps in the catalog service.
     */
    @GET("service/api/v1/payment/getOrderStatus")
    Call<JsonObject> getOrderStatus(@Query("orderId") String orderId, @Query("timeStamp") String timeStamp);

    @POST("service/api/v1/payment/getOrderSummary")
    Call<JsonObject> getOrderSummary(@Body RequestBody body);

    @POST("service/api/v1/payment/getPackagePreInfo")
    Call<JsonObject> getPackagePreInfo(@Body RequestBody body);

    /**
     * contentId is a long here, so it is always sent; the upgrade-downgrade path below takes it as
     * a string, along with a referenceId.
     */
    @GET("service/api/v1/payment/getPackageUpGradeDownGrade")
    Call<JsonObject> getPackageUpGradeDownGrade(@Query("contentId") long contentId, @Query("upgrading") boolean upgrading);

    @GET("service/api/v1/payment/getPackages")
    Call<JsonObject> getPackages();

    /**
     * contentType is a primitive int and is always appended; the V2 and WithContent variants take
     * the same pair.
     */
    @GET("service/api/v1/payment/getPackagesForContent")
    Call<JsonObject> getPackagesForContent(@Query("contentId") String contentId, @Query("contentType") int contentType);

    @GET("service/api/v1/payment/getPackagesForContentV2")
    Call<JsonObject> getPackagesForContentV2(@Query("contentId") String contentId, @Query("contentType") int contentType);

    @GET("service/api/v1/payment/getPackagesForContentWithContent")
    Call<JsonObject> getPackagesForContentWithContent(@Query("contentId") String contentId, @Query("contentType") int contentType);

    /**
     * Adds paging with start and rows, which are always sent, and a query string that is omitted
     * when null.
     */
    @GET("service/api/v1/payment/getPackagesForContentWithContent")
    Call<JsonObject> getPackagesForContentWithContent(@Query("contentId") String contentId, @Query("contentType") int contentType, @Query("start") int start, @Query("query") String query, @Query("rows") int rows);

    /**
     * upgrading is a primitive boolean and always sent; contentId and referenceId are strings,
     * omitted when null.
     */
    @GET("service/api/v1/payment/getPackagesForUpgradeDowngrade")
    Call<JsonObject> getPackagesForUpgradeDowngrade(@Query("contentId") String contentId, @Query("upgrading") boolean upgrading, @Query("referenceId") String referenceId);

    @GET("service/api/v1/payment/getPackagesGeneric")
    Call<JsonObject> getPackagesGeneric(@Query("contentId") String contentId, @Query("channelId") String channelId);

    @GET("service/api/v1/payment/getPackagesWithContent")
    Call<JsonObject> getPackagesWithContent();

    /**
     * Same paging keys as above, but declared in start, rows, query order.
     */
    @GET("service/api/v1/payment/getPackagesWithContent")
    Call<JsonObject> getPackagesWithContent(@Query("start") int start, @Query("rows") int rows, @Query("query") String query);

    @GET("service/api/v1/payment/getPayBillDetails")
    Call<JsonObject> getPayBillDetails(@Query("catId") String catId);

    @GET("service/api/v1/payment/getPaymentGateWay")
    Call<JsonObject> getPaymentGateWay(@Query("aid") String aid);

    /**
     * paymentResultJson travels in the URL query, and Retrofit percent-encodes it, so JSON
     * punctuation in the text reaches the server intact.
     */
    @GET("service/api/v1/payment/getPaymentStatus")
    Call<JsonObject> getPaymentStatus(@Query("transId") String transId, @Query("paymentResultJson") String paymentResultJson);

    @POST("service/api/v1/payment/getSignupPackagePreInfo")
    Call<JsonObject> getSignupPackagePreInfo(@Body RequestBody body);

    /**
     * start and count are always sent, including 0.
     */
    @GET("service/api/v1/payment/getTransactionHistory")
    Call<JsonObject> getTransactionHistory(@Query("start") int start, @Query("count") int count);

    @POST("service/api/v1/payment/giftPack")
    Call<JsonObject> giftPack(@Body RequestBody body);

    @GET("service/api/v1/payment/initiateJustpayPayments")
    Call<JsonObject> initiateJustpayPayments();

    @POST("service/api/v1/payment/processJuspayPayment")
    Call<JsonObject> processJuspayPayment(@Body RequestBody body);

    @POST("service/api/v1/payment/purchaseRequestDetails")
    Call<JsonObject> purchaseRequestDetails(@Body RequestBody body);

    /**
     * Both card values go in the query string of a GET, each omitted when null.
     */
    @GET("service/api/v1/payment/redeemVoucher")
    Call<JsonObject> redeemVoucher(@Query("cardNumber") String cardNumber, @Query("cardPin") String cardPin);

    @POST("service/api/v1/payment/resubscribePackage")
    Call<JsonObject> resubscribePackage(@Body RequestBody body);

    @POST("service/api/v1/payment/resubscriptionCheck")
    Call<JsonObject> resubscriptionCheck(@Body RequestBody body);

    @POST("service/api/v1/payment/updateAmazonReceipts")
    Call<JsonObject> updateAmazonReceipts(@Body RequestBody body);

    @POST("service/api/v1/payment/updateCCDetailsEnc")
    Call<JsonObject> updateCCDetailsEnc(@Body RequestBody body);

    @POST("service/api/v1/payment/upgradePackage")
    Call<JsonObject> upgradePackage(@Body RequestBody body);

    /**
     * A separate path from upgradePackage; the method a caller invokes decides the server
     * endpoint, since nothing here chooses between them.
     */
    @POST("service/api/v1/payment/upgradePackageEnc")
    Call<JsonObject> upgradePackageEnc(@Body RequestBody body);
}
