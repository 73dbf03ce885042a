/*
 * Plays a timed intro animation, then either sends an already logged-in user to MainActivity or
 * reveals a name and mobile number form. onCreate binds the views through initView, starts the
 * animation chain through pushdown, and attaches text watchers that show or hide each field's
 * error icon as the user types. The Get Started button checks both fields again and, when both
 * pass, saves them through SessionManager.LoginSession and opens MainActivity. Every delayed step
 * is posted to one shared Handler, which onDestroy clears. userLogin sends the same details to the
 * server behind a progress dialog and, on status "1", saves the session and navigates the same
 * way.
 */
package com.cyneto.morningteer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.cyneto.morningteer.R;
import com.cyneto.morningteer.utility.SessionManager;
import com.cyneto.morningteer.volley.ApiRequest;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    AppCompatImageView ivBg, ivImg1, ivimg2, ivArrow, ivTitle;
    KenBurnsView kbv;
    Context mContext;
    Animation pushdown, pushup, fadein;
    LinearLayout lytLoginForm;
    SessionManager session;
    EditText edtname, edtmobile;
    ImageView imgnameerror, imgmobileerror;
    Button btnGetStarted;
    /**
     * Used only by userLogin to send the login request and receive its callback.
     */
    ApiRequest apiRequest = new ApiRequest();
    /**
     * One Handler carries every delayed intro step, so onDestroy can cancel all of them with a
     * single call.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContext = this;
        session = new SessionManager(this);
        // Separate error flags for the name and the mobile number fields
        Boolean[] nameInvalid = {false};
        // Single-element arrays let the anonymous click listener below write these flags, because
        // captured local variables must be effectively final.
        Boolean[] mobileInvalid = {false};
        // Loaded once and reused; pushup animates both the arrow and, later, the login form.
        pushdown = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
        pushup = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
        fadein = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);

        // Must run before pushdown and before the listeners are attached, since both use the view
        // fields that initView fills.
        initView();
        pushdown();

        session.isLoggedIn();

        edtname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = edtname.getText().toString().trim();
                // A name must have more than 3 characters after trimming: "abcd" hides the icon,
                // "abc" shows it.
                if (temp.length() > 3) {
                    imgnameerror.setVisibility(View.INVISIBLE);
                } else imgnameerror.setVisibility(View.VISIBLE);
            }
        });

        edtmobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = edtmobile.getText().toString().trim();
                // This only counts characters; the digits-only rule is enforced when the button is
                // pressed.
                if (temp.length() >= 10) {
                    imgmobileerror.setVisibility(View.INVISIBLE);
                } else imgmobileerror.setVisibility(View.VISIBLE);
            }
        });

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txtname = edtname.getText().toString().trim();
                String txtmobile = edtmobile.getText().toString().trim();

                // Same length rule as the watcher, so "abc" or an all-space entry is rejected
                // here.
                if (TextUtils.isEmpty(txtname) || txtname.length() <= 3) {
                    nameInvalid[0] = true;
                    imgnameerror.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Invalid Name, Enter Your Full Name", Toast.LENGTH_SHORT).show();
                    edtname.requestFocus();
                } else {
                    nameInvalid[0] = false;
                }

                // Only marks an empty number; the check below overwrites mobileInvalid either way.
                if (TextUtils.isEmpty(txtmobile)) {
                    mobileInvalid[0] = true;
                    imgmobileerror.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Invalid Mobile Number, Enter Your Mobile No", Toast.LENGTH_SHORT).show();
                    edtmobile.requestFocus();
                } else {
                    mobileInvalid[0] = false;
                }
                // This check decides the final mobile flag: it needs digits only and at least 10
                // of them, so "98765abcde" and "12345" both fail, and an empty entry fails here as
                // well.
                if (!txtmobile.matches("^[0-9]+$") || txtmobile.length() < 10) {
                    mobileInvalid[0] = true;
                    imgmobileerror.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "Invalid Mobile Number, Enter Your Mobile No", Toast.LENGTH_SHORT).show();
                    edtmobile.requestFocus();
                } else {
                    mobileInvalid[0] = false;
                }
                // Navigation happens only when neither flag is set; this path stores the session
                // locally and makes no server request.
                if (!nameInvalid[0] && !mobileInvalid[0]) {
                    session.LoginSession(txtname, txtmobile);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        });

    }

    private void initView() {
        ivBg = findViewById(R.id.ivBg);
        kbv = findViewById(R.id.kbv);
        ivImg1 = findViewById(R.id.ivImg1);
        ivimg2 = findViewById(R.id.ivimg2);
        ivArrow = findViewById(R.id.ivArrow);
        ivTitle = findViewById(R.id.ivTitle);
        lytLoginForm = findViewById(R.id.lytLoginForm);

        edtname = findViewById(R.id.nameText);
        edtmobile = findViewById(R.id.mobileText);
        imgnameerror = findViewById(R.id.nameError);
        imgmobileerror = findViewById(R.id.mobileError);
        btnGetStarted = findViewById(R.id.btnGetStarted);
    }

    /**
     * The dialog cannot be cancelled, so every exit path below (success, error callback, or a
     * failure while starting the request) dismisses it itself.
     */
    private void userLogin(String txtname, String txtmobile) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            apiRequest.LoginRequest(mContext, 1, "BuildConfig.Login", txtname, txtmobile, new ApiRequest.VolleyCallback() {
                @Override
                public void onSuccessResponse(String result) {
                    progressDialog.dismiss();
                    Log.e("---LoginRespose", "" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        // The server's status is compared as the string "1"; a missing status key
                        // makes getString throw, which the catch below turns into the generic
                        // error toast.
                        if (status.equals("1")) {
                            session.LoginSession(txtname, txtmobile);
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(mContext, "Login failed please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onErrorResponse(String result) {
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chains three delays on the shared handler: after 1100 ms the arrow slides in, 1000 ms later
     * the intro images are swapped for the title and the Ken Burns background, and 7000 ms after
     * that (about 9.1 s from start) the login decision is made.
     */
    private void pushdown() {
        ivImg1.startAnimation(pushdown);
        ivImg1.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivArrow.startAnimation(pushup);
                ivArrow.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the first image and the arrow, shows the second image, and
                        // replaces the static background with the animated KenBurnsView.
                        ivImg1.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.GONE);
                        ivimg2.setVisibility(View.VISIBLE);

                        ivTitle.startAnimation(fadein);
                        ivTitle.setVisibility(View.VISIBLE);
                        ivBg.setVisibility(View.GONE);
                        kbv.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The session is checked only at the end of the intro, so a
                                // logged-in user still watches the whole animation before
                                // MainActivity opens.
                                if (session.isLoggedIn()) {
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    // Reuses the pushup animation to slide the form in for users
                                    // without a session.
                                    lytLoginForm.startAnimation(pushup);
                                    lytLoginForm.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 7000);
                    }
                }, 1000);

            }
        }, 1100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so none of the intro steps can start an
        // activity or touch views after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
