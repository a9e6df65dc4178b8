/*
 * Runs a single chat screen where the user types or dictates a question, sees it echoed in a
 * scrolling transcript, and hands it to a ServerConnection.QuestionRequest whose error callback
 * restores the input hint. For non-premium users, sendQuestion counts each sent question against
 * two thresholds: one shows a preloaded interstitial ad, the other blocks sending behind a dialog
 * that offers the premium screen or a rewarded ad. onCreate wires the drawer, billing client,
 * text-to-speech, server connection, ads and button listeners, and onDestroy releases the sockets,
 * billing connection and speech engine. Buying the subscription goes from showSubscriptionDialog
 * through the Play billing flow to purchaseListener, which acknowledges the purchase and stores a
 * flag in shared preferences.
 */
package nava.apps.openaichat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.main.ActivityClickListener;
import app.main.BillingConnectionListener;
import app.main.NoOpCancelListener;
import app.main.PreferenceHelper;
import app.main.PrivacyPolicyRunnable;
import app.main.RewardAdClickListener;

import serverconnection.ServerConnection;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AcknowledgePurchaseResponseListener
{
    /**
     * Static, so every instance of this activity shares one reference, and each onCreate replaces
     * it with the view it inflates.
     */
    static public NavigationView navView;

    //============== Variable Declarations
    public final String tag= MainActivity.class.getSimpleName();
    public Button sendButton;
    public TextView chatTextView;
    public EditText questionInput;
    public ScrollView chatScrollView;
    public ImageButton micButton;
    public ImageButton menuButton;
    public ProgressDialog progressDialog;
    public TextToSpeech textToSpeech;
    public DrawerLayout drawerLayout;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    /**
     * Number of questions sent since the last interstitial after which the next send shows the ad
     * instead of sending.
     */
    public int interstitialThreshold= 10;
    /**
     * Number of sent questions after which a non-premium user gets the premium/watch-ad dialog
     * instead of a reply.
     */
    public int demoThreshold= 10;
    /**
     * Incremented only when a question actually goes out, and reset to 0 when an interstitial is
     * shown.
     */
    public int interstitialCounter= 0;
    /**
     * Restored from the "MEM3" preference in onCreate (default 0), so the demo limit survives
     * restarts.
     */
    public int demoCounter= 0;

    public BillingClient billingClient;
    /**
     * Starts empty; showSubscriptionDialog reports the product as unavailable for as long as this
     * list has no entries.
     */
    public List<ProductDetails> skuDetailsList= new ArrayList<ProductDetails>();

    //============== Activity Result Caller ================
    public final ActivityResultLauncher<Intent> speechLauncher=
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ResponseDisplayer() {
                        @Override
                        public void onActivityResult(ActivityResult o) {
                            // Anything other than RESULT_OK, such as the user backing out of the
                            // recognizer, leaves the input untouched.
                            if (o.getResultCode() == Activity.RESULT_OK) {
                                // The recognizer returns candidates ordered by confidence; only
                                // the first is used.
                                String question = o.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toString();
                                // Passes this callback object, not the activity; its activity
                                // field is how it reaches MainActivity.
                                runOnUiThread(new SetTextRunnable(this, question));
                            }
                        }
                    });

    /**************** Subscription Function ***************************************/
    public final PurchasesUpdatedListener purchaseListener =new PurchasesUpdatedListener()
    {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases)
        {
            Log.i(tag, "Google Billing Purchase Updated");
            String message= "";

            // A null list with an OK code falls to the failure branch and only logs.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    Log.i(tag, "Google Billing Purchase Successful: " + purchase);

                    // Only the first product of each purchase is checked, so a purchase of any
                    // other product shows the unsuccessful message.
                    if( purchase.getProducts().get(0).equals("openai_chat_subscription1") ) {
                        //=== Handle Purchased Subscription
                        if( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log.i(tag, "Google Billing Handle Apply Purchase");
                            // Play refunds subscriptions that stay unacknowledged, so each new
                            // purchase is acknowledged once; the outcome arrives in
                            // onAcknowledgePurchaseResponse.
                            if( !purchase.isAcknowledged() ) {
                                String purchaseToken = purchase.getPurchaseToken();
                                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                billingClient.acknowledgePurchase(params, MainActivity.this);
                            }

                            SharedPreferences.Editor editor= PreferenceHelper.getInstance(MainActivity.this).preferences.edit();
                            // The flag is written even before the acknowledgement completes, so
                            // the upgrade takes effect at once.
                            editor.putBoolean("MEM1", true);
                            // commit writes synchronously, so the flag is on disk before the
                            // success dialog appears.
                            editor.commit();
                            message= getString(R.string.UPGRADE_SUCCESSFUL_MESSAGE);
                        } else {
                            // A PENDING purchase lands here as well, since only PURCHASED counts
                            // as success.
                            message= getString(R.string.UPGRADE_UNSUCCESSFUL_MESSAGE);
                        }
                    } else {
                        message= getString(R.string.UPGRADE_UNSUCCESSFUL_MESSAGE);
                    }
                    // One dialog per purchase in the list, so an update carrying two purchases
                    // shows two dialogs.
                    showMessageDialog(message);
                }
            } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.i(tag, "Google Billing Purchase Cancelled");
            } else {
                Log.i(tag, "Google Billing Purchase Failed");
            }
        }
    };

    /**************** Acknowledge Purchase Response ********************************/
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        String result= "";
        // Only logs; a failed acknowledgement does not undo the premium flag stored in
        // purchaseListener.
        if( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            result= "Google Billing Handle Subscription Purchase Successful";
        else
            result= "Google Billing Handle Subscription Purchase Unsuccessful";
        Log.i(tag, result);
    }

    /********************* Load Rewarded Ad ************************************/
    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; until onAdLoaded fires, rewardedAd keeps its previous value.
        RewardedAd.load(this,getString(R.string.ADMOB_REWARDED_AD_UNIT_ID),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(tag, "Rewarded Ad failed to load");
                        // Cleared so code using the field can tell that no rewarded ad is ready.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd r) {
                        rewardedAd = r;
                        Log.i(tag, "Rewarded Ad Loaded");
                    }
                });
    }

    /********************* Load Interstitial Ad ************************************/
    public final void loadInterstitialAd() {
        AdRequest adRequest= new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID), adRequest,
                new AdCallbackHolder() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Unlike the rewarded load, a failure leaves interstitialAd as it was, so
                        // a previously loaded ad stays usable.
                        Log.i(tag, "Interstitial Ad Failed");
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // Passes this load callback, whose activity field links the listener back
                        // to MainActivity.
                        interstitialAd.setFullScreenContentCallback(new InterstitialAdListener(this));
                        Log.i(tag, "Interstitial Ad loaded");
                    }});

    }

    /********************* SEND QUESTION **********************************/
    public final void sendQuestion(final String question) {

        // Checked before the demo limit, so when both counters are at their thresholds and an ad
        // is loaded, the ad wins; for example, with counters at 10 and 10 the ad is shown and
        // interstitialCounter drops to 0, and the next send hits the demo dialog because
        // demoCounter is still 10.
        if( !PreferenceHelper.getInstance(this).isPremium() && interstitialCounter >= interstitialThreshold && interstitialAd != null) {
            // In both gate branches the question is not sent and the input keeps the typed text,
            // so the user can press send again.
            interstitialCounter= 0;
            interstitialAd.show(MainActivity.this);
            interstitialCounter= 0;
        } else if( !PreferenceHelper.getInstance(this).isPremium() && demoCounter >= demoThreshold) {
            // Pushed well past demoThreshold and persisted under "MEM3", so after a restart the
            // dialog keeps appearing until something lowers the stored value.
            demoCounter= 100;
            SharedPreferences.Editor editor= PreferenceHelper.getInstance(this).preferences.edit();
            editor.putInt("MEM3", demoCounter);
            editor.commit();

            // Premium opens the subscription path through ActivityClickListener, and Watch Ad goes
            // through RewardAdClickListener; cancelling does nothing.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.PREMIUM))
                    .setMessage(getString(R.string.DEMO_MESSAGE))
                    .setPositiveButton(getString(R.string.PREMIUM), new ActivityClickListener(this))
                    .setNegativeButton(getString(R.string.WATCH_AD), new RewardAdClickListener(this))
                    .setOnCancelListener(new NoOpCancelListener())
                    .show();

        } else {
            // Counters advance only on this path, so blocked sends never count toward either
            // threshold.
            interstitialCounter++;
            demoCounter++;
            chatTextView.append("You:\n" + question + "\n\n");
            // Posted so the scroll runs after the appended text has been laid out; scrolling at
            // once would stop short of the new last line.
            chatScrollView.post(new Runnable() {
                @Override
                public void run() {
                    chatScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            final String waitMessage= getResources().getString(R.string.PLEASE_WAIT);
            // Clears the field and shows the wait hint while the request is outstanding.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    questionInput.setText("");
                    questionInput.setHint(waitMessage);
                }
            });

            //==== Send Question to Server =====
            ServerConnection.QuestionRequest qRequest = new ServerConnection.QuestionRequest(this, question);
            // Assigned after the request object is built; only the error path is handled here, and
            // the hint is reset there.
            qRequest.listener = new QuestionErrorListener() {
                @Override
                public void onError(@NonNull final String errorString) {
                    Log.i(tag, "Question Error: ".concat(errorString));
                    // showToast and runOnUiThread make this safe to call from a network thread.
                    showToast(getResources().getString(R.string.NO_NETWORK_ERROR), Toast.LENGTH_SHORT);
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            questionInput.setText("");
                            questionInput.setHint((String) getResources().getText(R.string.QUESTION_PROMPT));
                        }
                    });
                }
            };
        }
    }

    /******************** LIFECYCLE **************************/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //=== Initialize Progress Dialog
        progressDialog= new ProgressDialog(this);

        //==== Drawer ===========================
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                    /** Keeps the drawer in front of the content while it slides. */
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        super.onDrawerSlide(drawerView, slideOffset);
                        drawerLayout.bringChildToFront(drawerView);
                        drawerLayout.requestLayout();
                    }
                };
        drawerLayout.addDrawerListener(drawerToggle);
        // Syncs the toggle's indicator with the drawer's current open or closed state.
        drawerToggle.syncState();

        //==== Drawer Menu and Navigation View ===
        navView= (NavigationView) findViewById(R.id.nav_view);
        // Menu taps arrive in onNavigationItemSelected on this activity.
        navView.setNavigationItemSelectedListener(this);

        View headerView= navView.getHeaderView(0);
        Menu menuNav=navView.getMenu();

        //===========================
        // Google Billing
        //===========================
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }

        // Purchase results from launchBillingFlow arrive in purchaseListener;
        // enablePendingPurchases lets the library report PENDING purchases.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        // Connects asynchronously; the billing client is not usable until
        // BillingConnectionListener receives the setup result.
        billingClient.startConnection(new BillingConnectionListener(this));

        //==========Get View Objects ============
        sendButton= findViewById(R.id.Main_Send_Button);
        chatTextView= findViewById(R.id.Main_Chat_Textview);
        questionInput= findViewById(R.id.Main_Question_input);
        chatScrollView= findViewById(R.id.Main_Chat_Scroll_View);
        micButton= findViewById(R.id.Main_Mic_Button);
        menuButton= findViewById(R.id.Main_Menu_Button);

        //=== Text to Speech
        textToSpeech = new TextToSpeech(this,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        // On ERROR the engine keeps its default language.
                        if (i != TextToSpeech.ERROR)
                            textToSpeech.setLanguage(Locale.getDefault());
                    }
                });

        //=== Connect EVENTS ===========
        new ServerConnection(this);
        // The request takes ConfigView, an instance of an inner class, as its listener.
        ServerConnection.ConfigRequest configRequest= new ServerConnection.ConfigRequest();
        configRequest.listener= new ConfigView();


        //=== Load admob interstitial and rewarded ads
        if( !PreferenceHelper.getInstance(this).isPremium() ) {
            // Premium users never get ads loaded, so interstitialAd and rewardedAd stay null for
            // them.
            loadInterstitialAd();
            loadRewardedAd();
        }


        //=== Get Demo Counter from prefs
        demoCounter= PreferenceHelper.getInstance(this).preferences.getInt("MEM3", 0);

        //===== EVENT LISTENERS =======================
        sendButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Log.i(tag, "Send Button Pressed");
                // Rejects empty and whitespace-only input; after trimming, a leading space is
                // impossible, so the first two tests decide, for example "   " trims to length 0
                // and shows the error.
                if( TextUtils.isEmpty(questionInput.getText()) || (questionInput.getText().toString().trim().length() == 0) || questionInput.getText().toString().trim().substring(0,1).equals(" ") ){
                    showToast((String)getResources().getText(R.string.NO_ENTRY_ERROR), Toast.LENGTH_SHORT);
                } else {
                    // Sends the trimmed text, so "  hi " goes out as "hi".
                    sendQuestion(questionInput.getText().toString().trim());
                }
            }
        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Log.i(tag, "MIC Button Pressed");
                Intent intent= new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // FREE_FORM suits dictation rather than short commands; the result comes back
                // through speechLauncher.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak");
                speechLauncher.launch(intent);
                // Stops any speech in progress so the recognizer does not pick up the app's own
                // voice.
                textToSpeech.stop();
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.open();
            }
        });

    }

    /************** Navigation Menu ******************************/
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Closes the drawer first, so any dialog or page opened next is not covered by it.
        drawerLayout.closeDrawers();
        if (item.getItemId() == R.id.nav_premium) {
            showSubscriptionDialog();
        } else if (item.getItemId() == R.id.nav_privacy_policy) {
            runOnUiThread(new PrivacyPolicyRunnable(this));
        }
        // Returning false keeps the tapped item from being shown as selected.
        return false;
    }

    /************** On Back Pressed ******************************/
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i(tag, "Hard Key Back Pressed");
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Back first closes an open drawer and only finishes the activity when the drawer is
            // already closed.
            if( drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
                Log.i(tag, "Drawer Closed");
            } else {
                finish();
            }

            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }

        // Other keys are reported as unhandled and left to the rest of the system.
        return false;
    }

    /***************** Show Dialog Messages ********************/
    public final void showMessageDialog(final String message)
    {
        // Wrapped in runOnUiThread so callbacks from any thread can show a dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The neutral button and cancel both just dismiss the dialog, which AlertDialog
                // does by itself once the listener returns.
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("")
                        .setMessage(message)
                        .setNeutralButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //=== Do Nothing ...
                            }})
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                //=== Do Nothing ...
                            }})
                        .show();
            }
        });
    }

    /***************** Show Toast Messages ********************/
    public final void showToast(final String message, final int duration)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure to build or show the toast is swallowed, so a toast requested while
                // the activity is going away cannot crash it.
                try {
                    Toast.makeText(MainActivity.this, message, duration).show();
                } catch (Exception ex) {
                    //=== Do Nothing ...
                }
            }
        });
    }

    /****************Show Subscription Dialog *******************/
    public final void showSubscriptionDialog()
    {
        // Premium users get a message instead of the purchase dialog.
        if( PreferenceHelper.getInstance(this).isPremium() ) {
            showMessageDialog( getString(R.string.ALREADY_SUBSCRIBER_MESSAGE));
        } else {
            // A custom Dialog with no title and a transparent window background, so the inflated
            // layout draws its own frame.
            final Dialog dialog= new Dialog(this);
            View dialogView= getLayoutInflater().inflate(R.layout.activity_subscription, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.setTitle("");
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            Button continueButton= (Button)dialogView.findViewById(R.id.Subscription_Continue_Button);
            Button returnButton= (Button)dialogView.findViewById(R.id.Subscription_Return_Button);

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //=== Continue Subscription from PlayStore ===
                    if( skuDetailsList.size() > 0) {
                        // Only the entry whose product ID matches the subscription launches a
                        // flow; other entries are skipped.
                        for(ProductDetails productDetails : skuDetailsList) {
                            String productId = productDetails.getProductId();

                            if( "openai_chat_subscription1".equals(productId)) {
                                //=== Extract offer token
                                String token = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                                // Uses the first offer of the product's subscription offers; its
                                // token tells the billing flow which base plan or offer to buy.
                                Log.i(tag, "Google Billing Offer Token=" + token);

                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                                        BillingFlowParams.ProductDetailsParams.newBuilder();
                                productDetailsParamsBuilder.setProductDetails(productDetails);
                                productDetailsParamsBuilder.setOfferToken(token);
                                BillingFlowParams.ProductDetailsParams productDetailsParams= productDetailsParamsBuilder.build();
                                ImmutableList<BillingFlowParams.ProductDetailsParams> paramList= ImmutableList.of(productDetailsParams);

                                Log.i(tag, "Google Billing ParamList=" + paramList.get(0));

                                // The flow's outcome is not read here; it is delivered to
                                // purchaseListener.
                                BillingFlowParams billingFlowParams= BillingFlowParams.newBuilder().setProductDetailsParamsList(paramList).build();
                                // Launch the billing flow
                                BillingResult billingResult = billingClient.launchBillingFlow(MainActivity.this, billingFlowParams);
                            }
                        }
                    } else {
                        showToast(getResources()
                                .getString(R.string.PRODUCT_IS_NOT_AVAILABLE), Toast.LENGTH_SHORT);
                    }


                    // Dismissed on every path, including when no product was available.
                    dialog.dismiss();
                }});

            returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }});
        }
    }

    /******************** DESTROY ACTIVITY ******************/
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        Log.i(tag, "On Destroy");
        //===== Close All Server Sockets ==================
        ServerConnection.stopSockets();
        //===== Release Billing and Text to Speech ========
        billingClient.endConnection();
        // The billing connection and speech engine are released here because both hold resources
        // bound to this activity.
        textToSpeech.shutdown();
    }

    /************* Window Focus Change Listener *************************/
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, for example after a dialog or the speech recognizer closes, the
        // transcript is scrolled to its newest line.
        if (hasFocus) {
            Log.i(tag, "Windows focus changed");
            chatScrollView.post(new Runnable() {
                @Override
                public void run() {
                    chatScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }});
        }
    }

    /************* Named Callbacks, each reaching the activity ***********/
    public class ReplyAppender {
        /**
         * Exposes the enclosing activity as a field, so any object handed a subclass instance can
         * reach MainActivity.this.
         */
        public final MainActivity activity = MainActivity.this;
    }

    /**
     * Abstract base for the question error callback; the anonymous subclass in sendQuestion
     * supplies onError.
     */
    public abstract class QuestionErrorListener extends ReplyAppender implements ServerConnection.QuestionRequest.QuestionCallback {
    }

    /**
     * Abstract base for the speech result callback; the anonymous subclass in speechLauncher
     * supplies onActivityResult.
     */
    public abstract class ResponseDisplayer implements ActivityResultCallback<ActivityResult> {
        public final MainActivity activity = MainActivity.this;
    }

    /**
     * Concrete callback with no members of its own, attached as the config request's listener in
     * onCreate.
     */
    public class ConfigView implements ServerConnection.ConfigRequest.ConfigCallback {
        public final MainActivity activity = MainActivity.this;
    }

    /**
     * Abstract base for the interstitial load callback; loadInterstitialAd supplies onAdLoaded and
     * onAdFailedToLoad.
     */
    public abstract class AdCallbackHolder extends InterstitialAdLoadCallback {
        public final MainActivity activity = MainActivity.this;
    }

}
