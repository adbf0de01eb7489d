/*
 * Shows the signed-in user's profile and lets them change their avatar and nickname. On layout,
 * initData fills the shareholder number and the cached avatar from UserPrefs, then getAccountInfo
 * fetches the account and fills in the name, masked ID number, ID type and status on the main
 * thread. Avatar edits come back through the TakePhotoActivity callbacks into takeSuccess, which
 * previews the image and passes it to uploadAvatar; nickname edits go through
 * showInputNicknameDialog. Both kinds of edit write the new value to UserPrefs and post a
 * PositionHolder on the default EventBus, and each request is handed to addSubscription.
 */
package com.bs.trade.mine.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.BstImageView;
import com.bs.trade.R;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.constant.AccountStatus;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.TakePhotoActivity;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.mine.login.api.BaseApi;
import com.jph.takephoto.model.TResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Extends TakePhotoActivity so that pickFromCamera and pickFromAlbum report back through
 * takeSuccess, takeFail and takeCancel. The binding class calls onClick for the avatar and
 * nickname rows.
 */
public class PersonalInformationActivity extends TakePhotoActivity implements View.OnClickListener {

    @BindView(R.id.ivPic)
    BstImageView ivPic;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAccountStatus)
    TextView tvAccountStatus;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIDType)
    TextView tvIDType;
    @BindView(R.id.tvIDNum)
    TextView tvIDNum;
    @BindView(R.id.tvCustno)
    TextView tvCustno;

    /**
     * Lets the automatic nickname prompt appear at most once per activity instance. The flag is
     * cleared only when the prompt is actually shown, so a load that returns a nickname leaves it
     * set and a later load with an empty nickname can still prompt.
     */
    private boolean isFirst = true;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Binding must happen before initData, which writes into the bound TextViews and image
        // view.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Runs on first layout and again for each LoginEvent of type 101. It shows the cached values
     * at once and then refreshes the rest from the server.
     */
    public void initData() {
        // 股东号
        String stockAcc = UserPrefs.getUserString("stock_account");
        tvCustno.setText(stockAcc);

        String avatarUrl = UserPrefs.getUserString("user_avatar");
        if (!TextUtils.isEmpty(avatarUrl)) {
            ivPic.setImageUriPath(avatarUrl);
        } else {
            // With no cached avatar URL, a local placeholder drawable is shown until a server
            // response supplies one.
            ivPic.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        }
        getAccountInfo();
    }

    private void getAccountInfo() {
        Subscription subscription = AccountApi.getInstance()
                .getAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApi<UserBean>(this) {
                    @Override
                    public void onSuccess(final UserBean data) {
                        String nickName = ObjectConverter.toStringSafe(data.getNickName());
                        tvNickName.setText(nickName);
                        tvName.setText(ObjectConverter.toStringSafe(data.getName()));

                        String idCard = ObjectConverter.toStringSafe(data.getIdCard());
                        // Only the last six characters are shown, after three asterisks: for
                        // "ABCDEFGH" (length 8), substring(2, 8) gives "CDEFGH" and the label
                        // reads "***CDEFGH". A value shorter than six leaves the label with the
                        // text it already had.
                        if (idCard.length() >= 6) {
                            tvIDNum.setText(String.format("***%s", idCard.substring(idCard.length() - 6, idCard.length())));
                        }

                        tvAccountStatus.setText(AccountStatus.getDescriptionByCode(data.getOpenStatus()));

                        String idTypeText = "";
                        String certificateType = ObjectConverter.toStringSafe(data.getCertificateType());
                        // Codes "0", "1" and "2" map to three certificate type strings; any other
                        // code leaves the label empty.
                        switch (certificateType) {
                            case "0":
                                idTypeText = getString(R.string.certificate_type_idcard);
                                break;
                            case "1":
                                idTypeText = getString(R.string.certificate_type_hk_idcard);
                                break;
                            case "2":
                                idTypeText = getString(R.string.certificate_type_password);
                                break;
                            default:
                                break;
                        }
                        tvIDType.setText(idTypeText);

                        String userAvatar = UserPrefs.getUserString("user_avatar");

                        // The avatar is stored, announced with PositionHolder(201) and loaded only
                        // when it is non-empty and differs from the cached URL, so the same image
                        // is not reloaded on every refresh.
                        if (!TextUtils.isEmpty(data.getAvatar()) && !data.getAvatar().equals(userAvatar)) {
                            UserPrefs.saveUserString("user_avatar", data.getAvatar());
                            EventBus.getDefault().post(new PositionHolder(201));
                            ivPic.setImageUriPath(data.getAvatar());
                        }
                        // An empty nickname on a load opens the input dialog, prefilled with that
                        // empty value.
                        if (isFirst) {
                            if (TextUtils.isEmpty(nickName)) {
                                showInputNicknameDialog(nickName);
                                isFirst = false;
                            }
                        }
                    }
                });
        // Handed to addSubscription along with this screen's other requests.
        addSubscription(subscription);
    }

    @OnClick({R.id.rlAvatar, R.id.rlNickName})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAvatar:
                // 修改个人头像
                LogUtils.info(ApplicationHolder.getApplication().getString(R.string.log_onclick, "修改个人头像（不一定发请求）"));
                // Item 0 starts the camera and item 1 the gallery; the chosen image comes back
                // later through takeSuccess.
                final AlertDialog.Builder imageChooser = new AlertDialog.Builder(this);
                imageChooser.setTitle(getResources().getString(R.string.image_source_selection));
                imageChooser.setItems(new CharSequence[]{
                        getString(R.string.from_take_phone),
                        getString(R.string.from_phone_gallery)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // 相机
                                pickFromCamera();
                                break;
                            case 1:
                                // 从相册
                                pickFromAlbum();
                                break;
                            default:
                                break;
                        }
                    }
                });
                imageChooser.show();
                break;
            case R.id.rlNickName:
                // 昵称
                String nickName = tvNickName.getText().toString();
                showInputNicknameDialog(nickName);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Only type 101 triggers a reload; other LoginEvent types are ignored.
        if (event.getType() == 101) {
            initData();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed path is shown at once as a local preview, before the upload has finished
        // or succeeded.
        String avatarPath = result.getImage().getCompressPath();
        ivPic.setImageUriPath(avatarPath);

        uploadAvatar(avatarPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_personal_information;
    }

    /**
     * 上传头像文件到服务器
     */
    public void uploadAvatar(String localPath) {
        // 拼接对象key
        String objectKey = "user/avatar/" + System.currentTimeMillis();

        // The object key is the fixed prefix plus the current time in milliseconds; for example
        // 1500000000000 gives "user/avatar/1500000000000". A failed upload is logged, shown as a
        // toast and replaced with an empty stream, so flatMap and onSuccess never run. After a
        // successful upload its result is discarded and getAccountInfo is requested, so the stored
        // avatar URL comes from the server.
        Subscription subscribe = AccountApi.getInstance()
                .uploadAvatarFile(localPath, objectKey)
                .onErrorResumeNext(new Func1() {
                    @Override
                    public Object call(Object o) {
                        Throwable throwable = (Throwable) o;
                        LogUtils.error(throwable, throwable.getMessage());
                        ToastUtil.showToast(getString(R.string.upload_avatar_failed_hint));

                        return Observable.empty();
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    // 文件上传成功后，查询个人信息接口返回更新后的头像URL
                    public Object call(Object o) {
                        return AccountApi.getInstance().getAccountInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApi<UserBean>(this, true) {

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.error(e, e.getMessage());
                    }

                    @Override
                    public void onSuccess(UserBean data) {
                        // The server's avatar URL replaces the cached one and PositionHolder(201)
                        // is posted. The image view keeps the local preview set in takeSuccess.
                        UserPrefs.saveUserString("user_avatar", data.getAvatar());

                        EventBus.getDefault().post(new PositionHolder(201));
                    }
                });

        addSubscription(subscribe);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Sends whatever text is entered to updateNickName. On success, a non-empty value is saved
     * under user_nick_name, announced with PositionHolder(202) and shown. An empty input is still
     * sent, but the screen and the cache stay unchanged.
     */
    private void showInputNicknameDialog(String nickName) {
        DialogHelper.showInputDialog(this, getString(R.string.input_nickname), nickName, new DialogHelper.InputListener() {
            @Override
            public void onInput(final String input) {
                Subscription subscribe = AccountApi.getInstance()
                        .updateNickName(input)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseApi(PersonalInformationActivity.this) {
                            @Override
                            public void onSuccess(Object data) {
                                if (TextUtils.isEmpty(input))
                                    return;
                                UserPrefs.saveUserString("user_nick_name", input);
                                EventBus.getDefault().post(new PositionHolder(202));
                                tvNickName.setText(input);
                            }
                        });
                addSubscription(subscribe);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
