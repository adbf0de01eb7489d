/*
 * Runs an eID card signing step: the user types the card PIN, then taps the card on the device
 * while this screen is in front. On start, the SMS code, serial number and auth info are read from
 * the launching intent, the views are set up, and NFC dispatch targets are prepared; dispatch is
 * switched on in onResume and off in onPause. Each tag scan arrives in onNewIntent. There,
 * buildEidFromPin verifies the PIN, reads the certificate ids, signs a timestamp and nonce string,
 * and fills a GDCAEntityEID. A non-null result goes to the eID callback in CallbackHolder and
 * closes the screen; a null result leaves it open for another tap.
 */
package com.calmevex.certificateandroid_lib.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.EidCardFactory;
import com.calmevex.certificateandroid_lib.service.CallbackHolder;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityEID;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityEIDCertId;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityEidAuthInfo;
import com.calmevex.certificateandroid_lib.utils.DateFormatUtils;
import com.calmevex.certificateandroid_lib.utils.GDCAFloatView;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;
import com.calmevex.certificateandroid_lib.utils.GDCAMResource;
import com.calmevex.certificateandroid_lib.utils.NonceUtils;
import com.calmevex.certificateandroid_lib.utils.ScreenUtils;

import java.util.UUID;

/**
 * EID证书的申请页类
 */
public class GDCAEIDActivity extends Activity {
    /**
     * Filled from the intent extra "sn" and copied into every result built here, along with
     * smsCode and authInfo.
     */
    private String serialNumber;
    private String smsCode;
    /**
     * Must be non-null before a tag is handled, because both build methods call its getters
     * without a check.
     */
    private GDCAEntityEidAuthInfo authInfo;
    protected GDCAFloatView floatView;

    /**
     * Stays null when the device has no NFC adapter; both dispatch methods then do nothing, so no
     * tag intents arrive.
     */
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;
    /**
     * Read on every tag scan, so the PIN must be typed before the card is tapped.
     */
    EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, because the findViewById calls depend on the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(GDCAMResource.getLayoutByName(this, "gdca_nfc_view"));
        // Extras are loaded first so the fields are set before any tag intent can be handled.
        loadIntentExtras();
        initViews();
        initNfc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android only allows foreground dispatch while the activity is resumed, so it is enabled
        // here and turned off again in onPause.
        enableNfcDispatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        disableNfcDispatch();
    }

    private void loadIntentExtras() {
        // The intent must carry extras; a null bundle would throw on the first getString.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        serialNumber = bundle.getString("sn");
        smsCode = bundle.getString("smsCode");
        authInfo = (GDCAEntityEidAuthInfo) bundle.getSerializable("eidAuthInfo");
    }

    private void initViews() {
        TextView title_text = findViewById(getResourceId("title_text"));
        TextView title_cancel = findViewById(getResourceId("title_cancel"));
        CheckBox checkbox_visibility = findViewById(getResourceId("checkbox_visibility"));
        TextView title_submit = findViewById(getResourceId("title_submit"));
        codeEdit = findViewById(getResourceId("edit_eid_code"));
        title_text.setText(getLocalizedString("gdca_eid_apply_txt"));

        // The submit button is hidden because the result is sent by tapping the card, not by a
        // button.
        title_submit.setVisibility(View.GONE);
        title_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkbox_visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the PIN as plain text; unchecked masks it again.
                if (isChecked) {
                    codeEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码;
                } else {
                    codeEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码;
                }
            }
        });

        int width;
        int height;
        // On screens under 7 inches the window fills the width minus a margin. For example, a 1080
        // px screen with a 120 px margin dimen gives 960 px. Larger screens use fixed dialog-sized
        // dimens.
        if (ScreenUtils.getScreenInches(this) < 7.0D) {
            int sw = ScreenUtils.getScreenWidth(this);
            int margin_width = getResources().getDimensionPixelSize(GDCAMResource.getDimenByName(this, "gdca_eid_margin_width"));
            width = sw - margin_width;
            // Looked up by type "dimen" and name, unlike the margin lookup above, which uses
            // getDimenByName.
            height = getResources().getDimensionPixelSize(GDCAMResource.getIdByName(this, "dimen", "gdca_eid_height"));
        } else {
            width = getResources().getDimensionPixelSize(GDCAMResource.getIdByName(this, "dimen", "gdca_dialog_fragment_width"));
            height = getResources().getDimensionPixelSize(GDCAMResource.getIdByName(this, "dimen", "gdca_dialog_fragment_height"));
        }
        // Runs after setContentView, so it resizes the window the layout is shown in.
        getWindow().setLayout(width, height);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Tag intents land here, not in a new instance, because the PendingIntent targets this
        // class with FLAG_ACTIVITY_SINGLE_TOP.
        super.onNewIntent(intent);
        Intent myintent = intent;
        String eidCode = codeEdit.getText().toString();
        // With an empty PIN the scanned tag is dropped after a toast, and the user must tap the
        // card again.
        if (TextUtils.isEmpty(eidCode)) {
            Toast.makeText(this, getLocalizedString("gdca_hit_eid_code"), Toast.LENGTH_SHORT).show();
            return;
        }
        GDCAEntityEID eid = buildEidFromPin(myintent, eidCode);
        // A null result has already shown its own toast, so the activity stays open and the user
        // can retry.
        if (eid != null) {
            CallbackHolder holder = CallbackHolder.getInstance(null);
            if (holder.eidCallback != null) {
                holder.eidCallback.onEidResult(eid);
            }
            finish();
        }
    }

    private void initNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Toast.makeText(this, getLocalizedString("gdca_not_open_nfc"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Points back at this same activity, so dispatched tags reopen it through onNewIntent.
        Intent intent = new Intent(getApplicationContext(), this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        try {
            // Makes the NDEF filter match any MIME type.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
        }
        intentFilters = new IntentFilter[]{tech, ndef, tag};
        // One inner array means a tag must support both IsoDep and NfcA to match
        // ACTION_TECH_DISCOVERED.
        techLists = new String[][]{new String[]{IsoDep.class.getName(), NfcA.class.getName()}};
    }

    private void disableNfcDispatch() {
        // Also checks isEnabled before turning dispatch off.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    private void enableNfcDispatch() {
        if (nfcAdapter != null) nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
    }

    /**
     * Fills the same profile fields as buildEidFromPin but signs with card.mac and no PIN. Every
     * null return comes after a toast. If the action is not ACTION_TECH_DISCOVERED, card stays
     * null and the mac call throws; the catch below turns that into a toast and null.
     */
    private GDCAEntityEID buildEidFromTag(Intent intent) {
        GDCAEntityEID result = new GDCAEntityEID();
        result.setValidcode(smsCode);
        result.setSn(serialNumber);
        result.setIdcard(authInfo.getIdcard());
        result.setName(authInfo.getUserName());
        result.setTel(authInfo.getPhoneNumber());
        result.setNation(authInfo.getNation());
        result.setLocal(authInfo.getLocal());
        result.setStates(authInfo.getStates());
        result.setAddress(authInfo.getAddress());

        EidCard card = null;
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            IsoDep iso = IsoDep.get(tag);
            try {
                card = EidCardFactory.getEidCardInstanceForNfc(iso);
                // The factory may return null or a card that fails isEidCard; both count as "not
                // an eID card".
                if (card == null || !card.isEidCard()) {
                    Toast.makeText(this, getLocalizedString("gdca_not_eid_card"), Toast.LENGTH_SHORT).show();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getLocalizedString("gdca_get_eid_sign_fail"), Toast.LENGTH_SHORT).show();
                return null;
            }

        }

        String nonce = UUID.randomUUID().toString();
        EidCard finalCard = card;
        String timestamp = DateFormatUtils.formatNow("yyyyMMddHHmmss");
        // The signed string is a 14-digit yyyyMMddHHmmss timestamp, the NonceUtils nonce and a
        // fresh UUID, joined by colons, so no two signed strings repeat.
        String dataToSign = new StringBuilder().append(timestamp).append(":").append(NonceUtils.getNonce()).append(":").append(nonce).toString();
        try {
            byte[] signed = finalCard.mac(dataToSign.getBytes("UTF-8"), 10);
            // NO_WRAP keeps the Base64 signature on one line with no newline characters.
            result.setEidSign(Base64.encodeToString(signed, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getLocalizedString("gdca_use_eid_sign_fail"), Toast.LENGTH_SHORT).show();
            return null;
        }

        return result;
    }

    /**
     * Builds the result with a PIN-verified card signature and certificate ids. If the intent
     * action is not ACTION_TECH_DISCOVERED, a toast is shown and null is returned. A null return
     * always means a toast was already shown.
     */
    private GDCAEntityEID buildEidFromPin(Intent intent, String pin) {
        GDCAEntityEID result = new GDCAEntityEID();
        result.setValidcode(smsCode);
        result.setSn(serialNumber);
        result.setIdcard(authInfo.getIdcard());
        result.setName(authInfo.getUserName());
        result.setTel(authInfo.getPhoneNumber());
        result.setNation(authInfo.getNation());
        result.setLocal(authInfo.getLocal());
        result.setStates(authInfo.getStates());
        result.setAddress(authInfo.getAddress());

        EidCard card = null;
        // Only tech-discovered intents carry an IsoDep-capable tag; NDEF or plain tag intents fall
        // to the else branch.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            IsoDep iso = IsoDep.get(tag);
            try {
                card = EidCardFactory.getEidCardInstanceForNfc(iso);
                if (card == null || !card.isEidCard()) {
                    Toast.makeText(this, getLocalizedString("gdca_not_eid_card"), Toast.LENGTH_SHORT).show();
                    return null;
                }
                // The PIN is checked before any read or signing; a wrong PIN throws
                // EidCardException, which is handled by the switch below.
                card.verifyPIN(pin);
                //获取证书信息
                String eidCertId = card.getEidCertId();
                // The card returns its certificate ids as JSON, which is parsed to fill the
                // issuer, issuer serial and eID serial fields.
                GDCAEntityEIDCertId entityEIDCertId = GDCAJsonUtils.fromJson(eidCertId, GDCAEntityEIDCertId.class);
                result.setEidIssuer(entityEIDCertId.getEid_issuer());
                result.setEidIssuerSn(entityEIDCertId.getEid_issuer_sn());
                result.setEidSn(entityEIDCertId.getEid_sn());

                //生成随机数
                String nonce = UUID.randomUUID().toString();
                String timestamp = DateFormatUtils.formatNow("yyyyMMddHHmmss");
                // Same timestamp:nonce:UUID format as buildEidFromTag.
                String sourceStr = new StringBuilder().append(timestamp).append(":").append(NonceUtils.getNonce()).append(":").append(nonce).toString();
                String sourceStrBase64 = Base64.encodeToString(sourceStr.getBytes(), Base64.NO_WRAP);
                // The result carries the signed string in Base64 next to the signature, so the
                // signature can be checked against it.
                result.setDataToSign(sourceStrBase64);
                byte[] signed = card.sign(pin, sourceStr.getBytes("UTF-8"), 20);
                result.setEidSign(Base64.encodeToString(signed, Base64.NO_WRAP));
            } catch (EidCardException ce) {
                // Codes 100, 200 and 300 share the generic failure toast, 400 reports the
                // remaining PIN tries from card.getPinNum, and any other code adds the exception's
                // detail text.
                switch (ce.getErrorCode()) {
                    case 100:
                    case 200:
                    case 300:
                        Toast.makeText(this, getLocalizedString("gdca_use_eid_sign_fail"), Toast.LENGTH_SHORT).show();
                        return null;
                    case 400:
                        // PIN rejected: tell the user how many attempts remain
                        Toast.makeText(this, "eid签名密码错误，你还有" + card.getPinNum() + "次机会尝试", Toast.LENGTH_SHORT).show();
                        return null;
                    default:
                        Toast.makeText(this, getLocalizedString("gdca_use_eid_sign_fail") + "(" + ce.getErrorDetail() + ")", Toast.LENGTH_SHORT).show();
                        return null;

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getLocalizedString("gdca_get_eid_sign_fail"), Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            Toast.makeText(this, getLocalizedString("gdca_not_eid_card"), Toast.LENGTH_SHORT).show();
            return null;
        }

        return result;
    }

    private String getLocalizedString(String key) {
        // String resources are found by name at run time through GDCAMResource, not through a
        // generated R class.
        return getString(GDCAMResource.getStringByName(this, key));
    }

    private int getResourceId(String name) {
        return GDCAMResource.getIdByName(this, name);
    }

}
