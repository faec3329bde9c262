/*
 * Declares the calls that ApiClient turns into live requests: each method returns a Retrofit Call
 * that a screen enqueues with its own Callback, and the reply arrives on the main thread. List
 * endpoints come back as typed models parsed by Gson, whose status flag the callbacks check before
 * using the data. Write and verification endpoints come back as a raw JsonObject, and the callers
 * read its "status" boolean themselves.
 */
package app.api;

import com.google.gson.JsonObject;
import com.selbeto.mahalaxmidesign.model.CartModel;
import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.model.CategoryModel;
import com.selbeto.mahalaxmidesign.model.ContactModel;
import com.selbeto.mahalaxmidesign.model.NotificationModel;
import com.selbeto.mahalaxmidesign.model.OrderModel;
import com.selbeto.mahalaxmidesign.model.PackageModel;
import com.selbeto.mahalaxmidesign.model.PaymentModel;
import com.selbeto.mahalaxmidesign.model.PdfDesignModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's endpoints. Every request is a form POST; mode is the first argument the screens
 * pass ("all" for reads, "add" for writes, "yes" to unlock a stitch count).
 */
public interface ApiService {

    /**
     * otp_type is passed as given. The reply's shape is left to the caller as a raw object.
     */
    @FormUrlEncoded
    @POST("request_otp")
    Call<JsonObject> requestOtp(@Field("mode") String mode, @Field("mobile") String mobile, @Field("otp_type") String otpType);

    /**
     * Sends the device_token alongside the code, so the server receives the token at the same time
     * as the login.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<JsonObject> verifyOtp(@Field("mode") String mode, @Field("mobile") String mobile, @Field("otp") String otp, @Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("register")
    Call<JsonObject> register(@Field("mode") String mode, @Field("name") String name, @Field("mobile") String mobile, @Field("email") String email, @Field("address") String address, @Field("city") String city);

    @FormUrlEncoded
    @POST("app_version")
    Call<JsonObject> checkAppVersion(@Field("mode") String mode);

    @FormUrlEncoded
    @POST("app_status")
    Call<JsonObject> getAppStatus(@Field("mode") String mode);

    @FormUrlEncoded
    @POST("categories")
    Call<CategoryModel> getCategories(@Field("mode") String mode);

    /**
     * page starts at 1. The reply's total_count tells the paging callbacks when to stop asking for
     * page + 1.
     */
    @FormUrlEncoded
    @POST("category_designs")
    Call<CategoryImageModel> getCategoryImages(@Field("mode") String mode, @Field("category_id") int categoryId, @Field("user_id") String userId, @Field("page") int page);

    @FormUrlEncoded
    @POST("search_designs")
    Call<CategoryImageModel> searchDesigns(@Field("mode") String mode, @Field("design_code") String designCode, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("favourites")
    Call<CategoryImageModel> getFavourites(@Field("mode") String mode, @Field("user_id") String userId);

    /**
     * product_id goes as a String here, while addToCart sends an int.
     */
    @FormUrlEncoded
    @POST("update_favourite")
    Call<JsonObject> updateFavourite(@Field("mode") String mode, @Field("user_id") String userId, @Field("product_id") String productId);

    @FormUrlEncoded
    @POST("unlock_stitch")
    Call<JsonObject> unlockStitch(@Field("mode") String mode, @Field("user_id") String userId, @Field("product_id") String productId);

    @FormUrlEncoded
    @POST("pdf_designs")
    Call<PdfDesignModel> getPdfDesigns(@Field("mode") String mode, @Field("page") int page);

    @FormUrlEncoded
    @POST("cart")
    Call<CartModel> getCart(@Field("mode") String mode, @Field("user_id") String userId);

    /**
     * design_type is sent with the int product id, so the same product can be added as different
     * design types.
     */
    @FormUrlEncoded
    @POST("add_to_cart")
    Call<JsonObject> addToCart(@Field("mode") String mode, @Field("user_id") String userId, @Field("product_id") int productId, @Field("design_type") String designType);

    /**
     * Removes by cart_id, the cart row's own id, not by product.
     */
    @FormUrlEncoded
    @POST("remove_from_cart")
    Call<JsonObject> removeFromCart(@Field("mode") String mode, @Field("user_id") String userId, @Field("cart_id") int cartId);

    /**
     * Carries no mode or user_id, only the amount in the field amount_paise.
     */
    @FormUrlEncoded
    @POST("create_order")
    Call<JsonObject> createOrder(@Field("amount_paise") int amountPaise);

    /**
     * order_detail travels as a single string form field. Whatever structure it holds must already
     * be serialised by the caller.
     */
    @FormUrlEncoded
    @POST("add_payment")
    Call<JsonObject> addPayment(@Field("mode") String mode, @Field("user_id") String userId, @Field("order_detail") String orderDetailJson, @Field("amount") String amount, @Field("payment_mode") String paymentMode, @Field("razorpay_payment_id") String razorpayPaymentId);

    /**
     * Records a failed payment. product_ids is one string, not a list.
     */
    @FormUrlEncoded
    @POST("failed_payment")
    Call<JsonObject> addFailedPayment(@Field("mode") String mode, @Field("user_id") String userId, @Field("error") String error, @Field("amount") String amount, @Field("product_ids") String productIds, @Field("payment_type") String paymentType);

    /**
     * Has no mode or user, only the three Razorpay values.
     */
    @FormUrlEncoded
    @POST("verify_payment")
    Call<JsonObject> verifyPayment(@Field("razorpay_order_id") String razorpayOrderId, @Field("razorpay_payment_id") String razorpayPaymentId, @Field("razorpay_signature") String razorpaySignature);

    @FormUrlEncoded
    @POST("packages")
    Call<PackageModel> getPackages(@Field("mode") String mode, @Field("user_id") String userId);

    /**
     * Every value, including quantity and price, is sent as a String form field.
     */
    @FormUrlEncoded
    @POST("add_package")
    Call<JsonObject> addPackagePurchase(@Field("mode") String mode, @Field("user_id") String userId, @Field("package_id") String packageId, @Field("razorpay_order_id") String razorpayOrderId, @Field("product_qty") String productQty, @Field("product_price") String productPrice, @Field("razorpay_payment_id") String razorpayPaymentId, @Field("razorpay_signature") String razorpaySignature, @Field("payment_mode") String paymentMode, @Field("session_token") String sessionToken);

    @FormUrlEncoded
    @POST("wallet_history")
    Call<PaymentModel> getWalletHistory(@Field("mode") String mode, @Field("user_id") String userId);

    /**
     * Paged like the category designs, by page number.
     */
    @FormUrlEncoded
    @POST("orders")
    Call<OrderModel> getOrders(@Field("mode") String mode, @Field("user_id") String userId, @Field("page") int page);

    /**
     * Reuses OrderModel for the items of one order, picked by order_id.
     */
    @FormUrlEncoded
    @POST("order_items")
    Call<OrderModel> getOrderItems(@Field("mode") String mode, @Field("user_id") String userId, @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("notifications")
    Call<NotificationModel> getNotifications(@Field("mode") String mode, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("about_us")
    Call<ContactModel> getAboutUs(@Field("mode") String mode);
}
