/*
 * Shows the signed-in user's profile screen. It fetches the avatar, name, phone, grade, points and
 * rank from the server on each resume, and lists account actions that open other activities or log
 * out. The action list is built from the parallel images and name arrays. Its adapter is created
 * only after the first layout pass, so each row can take an equal share of the container's height.
 * Tapping the avatar runs a chain through setHeadImg, onActivityResult, startPhotoZoom and
 * upLoadAvatar: pick or shoot a photo, crop it square, save it, upload it, then display the
 * result.
 */
package com.valnotix.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valnotix.app.R;
import com.valnotix.app.activity.LookIntegralActivity;
import com.valnotix.app.activity.ModPhoneActivity;
import com.valnotix.app.activity.ModPwdActivity;
import com.valnotix.app.activity.ReBindPhoneActivity;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.bean.PersonCenterName;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MorePop;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.ModAvatarReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetMyInfoRespBean;
import com.valnotix.app.net.response.ModAvatarRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.BitmapUtil;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.utils.SystemVersionUtils;
import com.valnotix.app.view.MyListview;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCenterFragment extends Fragment {

    /**
     * 照相
     */
    public static final int TAKEPHOTO = 1;

    /**
     * 相册
     */
    public static final int PHOTO = 2;
    /**
     * 视频
     */
    public static final int VIDEO = 3;
    /**
     * 音频
     */
    public static final int AUDIO = 4;

    /**
     * 视频的类型
     */
    public static final String MEDIA_VIDEO = "video/*";
    /**
     * 音频的类型
     */
    public static final String MEDIA_AUDIO = "audio/*";
    /**
     * 图片的类型
     */
    public static final String IMAGE_PHOTO = "image/*";
    /**
     * 裁剪
     */
    public static final int PHOTORESOULT = 101;

    private TextView mPersonNameTxv, mPersonTelTxv, mDjTxv, mJfTxv, mTxTxv, mSfTxv;
    private MyListview mPersonCenterLv;

    private ImageView mHeadImg;
    private PersonCenterName personBean;
    private BaseAdapter mAdapter;
    /**
     * images and name are parallel arrays, and entry i of each forms one row. Both must keep the
     * same length and order, because the loop in onCreateView walks images.length and reads
     * name[i]. Clicks are also matched on the name text, so renaming an entry means changing its
     * branch in the click listener.
     */
    public int[] images = new int[]{R.drawable.ps_gift, R.drawable.ps_padlock,
            R.drawable.ps_mobile, R.drawable.ps_mobile, R.drawable.ps_id};
    public String[] name = new String[]{"查看积分", "修改密码", "重新绑定手机", "修改手机号码", "注销"};

    private List<PersonCenterName> mPersonList = new ArrayList<PersonCenterName>();
    private RequestQueue mQueue;
    /**
     * Edge length in pixels for both the square crop output and the Picasso resize, so the
     * uploaded and displayed avatars share one size.
     */
    private int bitmapW = 300;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.personcenter_activity, container, false);
        // A new Volley queue is built each time the view is created; onDestroyView stops it and
        // drops the reference.
        mQueue = Volley.newRequestQueue(getActivity());

        LinearLayout mRight = (LinearLayout) mView.findViewById(R.id.scan_right);
        mRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MorePop pop = new MorePop(getActivity());
                pop.showPopupWindow(v);
            }
        });

        //头像
        mHeadImg = (ImageView) mView.findViewById(R.id.img_head);
        //人名
        mPersonNameTxv = (TextView) mView.findViewById(R.id.txv_person_name);
        //人电话号码
        mPersonTelTxv = (TextView) mView.findViewById(R.id.txv_person_tel);
        //等级
        mDjTxv = (TextView) mView.findViewById(R.id.txv_dj);
        //积分
        mJfTxv = (TextView) mView.findViewById(R.id.tv_integral);
        mTxTxv = (TextView) mView.findViewById(R.id.txv_tx);
        mSfTxv = (TextView) mView.findViewById(R.id.txv_sf);
        //功能列表
        mPersonCenterLv = (MyListview) mView.findViewById(R.id.person_listview);

        // mPersonList is a field that outlives the view, and onCreateView runs again whenever the
        // view is rebuilt. Without this clear, the loop below would append a second copy of every
        // row.
        mPersonList.clear();

        for (int i = 0; i < images.length; i++) {
            personBean = new PersonCenterName(images[i], name[i]);
            mPersonList.add(personBean);
        }

        final RelativeLayout listViewRl = (RelativeLayout) mView.findViewById(R.id.listView_rl);
        ViewTreeObserver vto = listViewRl.getViewTreeObserver();
        // The container has no height until it has been laid out, so row height and the adapter
        // are set up inside this callback rather than directly in onCreateView.
        vto.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                int sdkVersion = SystemVersionUtils.getSDKVersionNumber();
                // removeOnGlobalLayoutListener exists from API 16 (sdkVersion > 15); older
                // versions only have the older name. Removing the listener on its first call means
                // the adapter and click listener are created once, not on every later layout pass.
                if (sdkVersion > 15) {
                    listViewRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);//4.1以上
                } else {
                    listViewRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                }
                final int height = listViewRl.getHeight();
                // Integer division spreads the height evenly over the rows. For example, 503 px
                // over 5 rows gives 100 px per row, and the 3 px remainder stays unused.
                final int itemHeight = height / images.length;

                mAdapter = new CommonAdapter<PersonCenterName>(getActivity(),
                        mPersonList, R.layout.personcenter_item) {

                    @Override
                    public void convert(ViewHolder helper, PersonCenterName item) {
                        LinearLayout ll = (LinearLayout)helper.getConvertView();
                        ViewGroup.LayoutParams lp = ll.getLayoutParams();
                        // This is set on every bind, so recycled row views also get the computed
                        // height.
                        lp.height = itemHeight;

                        helper.setText(R.id.txv_name, item.getName());
                        helper.setImageBackground(R.id.img_title, item.getImageId());
                    }
                };
                mPersonCenterLv.setAdapter(mAdapter);
                mPersonCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        PersonCenterName item = (PersonCenterName) mAdapter.getItem(position);
                        // Dispatch goes by the displayed label, not by position. A label that
                        // matches no branch does nothing.
                        if (item.getName().equals("查看积分")) {
                            getActivity()
                                    .startActivity(
                                            new Intent(getActivity(),
                                                    LookIntegralActivity.class));
                        } else if (item.getName().equals("注销")) {
                            // Passing a null listener makes logout fall through to Auth.logout.
                            logout(getActivity(), null);
                        } else if (item.getName().equals("修改密码")) {
                            getActivity()
                                    .startActivity(
                                            new Intent(getActivity(),
                                                    ModPwdActivity.class));
                        } else if (item.getName().equals("重新绑定手机")) {
                            getActivity()
                                    .startActivity(
                                            new Intent(getActivity(),
                                                    ReBindPhoneActivity.class));
                        } else if (item.getName().equals("修改手机号码")) {
                            getActivity()
                                    .startActivity(
                                            new Intent(getActivity(),
                                                    ModPhoneActivity.class));
                        }

                    }
                });
            }
        });


        mHeadImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setHeadImg();

            }
        });
        return mView;
    }

    /**
     * Sends a GET to CSUrl.LOGOUT. Only on success does it clean up local state and then end the
     * session, either through the caller's listener or through Auth.logout. It is static, so other
     * screens can call it without this fragment.
     */
    public static void logout(final Context context,
                              final ChangeUrlListener changeUrlListener) {
        BaseNetEntity netEntity = BaseNetEntity.getInstance();

        netEntity.sendGetParams(context, "正在注销", true,
                new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

                    @Override
                    public void onSuccess(BaseNetBean bean) {
                        // Cleanup runs before the callback or Auth.logout, so the contact list is
                        // flagged for refresh and the local database is closed whichever path
                        // follows.
                        UserModelHelper.resetContactListNeedUpdate();
                        LocalDbHelper.getInstance().close();
                        if (changeUrlListener != null) {
                            changeUrlListener.callBack();
                        } else {
                            Auth.logout(context);
                        }

                    }
                }, CSUrl.LOGOUT);
    }

    /**
     * Lets a caller replace the default Auth.logout step after a successful logout, while the
     * contact and database cleanup still run first.
     */
    public interface ChangeUrlListener {
        public void callBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView refreshes the profile every time the fragment
        // becomes visible again, including on return from the edit activities it starts.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset let onDestroyView run again safely after the queue is gone.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
    }

    public void getData() {
        // The uid comes from the stored profile; for example, uid 42 gives GET_MY_INFO +
        // "?uid=42".
        String url = CSUrl.GET_MY_INFO + "?uid=" + SPManager.Profile.getUid();
        BaseNetEntity.getInstance().sendGetParams(getActivity(), "", false,
                new AsyncHttpResponseCallback<GetMyInfoRespBean>(
                        GetMyInfoRespBean.class) {

                    @Override
                    public void onSuccess(final GetMyInfoRespBean bean) {
                        String url = bean.getData().getAvatar();
                        // A null or empty avatar URL shows the bundled default image instead of
                        // starting a Picasso load.
                        if (url == null || "".equals(url)) {
                            mHeadImg.setImageResource(R.drawable.ic_xiaoming);
                        } else {
                            showAvater(url);
                        }
                        mPersonNameTxv.setText(bean.getData().getUname());

                        mPersonTelTxv.setText(bean.getData().getMobile());
                        // A missing grade is shown as the placeholder "暂定".
                        mDjTxv.setText((bean.getData().getGrade() == null ? "暂定"
                                : bean.getData().getGrade()));
                        // Concatenating with an empty string turns the value into text, so setText
                        // receives a CharSequence.
                        mJfTxv.setText(bean.getData().getVantages() + "");
                        mTxTxv.setText(converRank(bean.getData().getRank()));

                    }
                }, url);

    }

    /**
     * A null rank gives the placeholder "暂定"; any other rank is looked up in the map that rankData
     * builds.
     */
    public String converRank(Integer rankInt) {
        if (rankInt == null) {
            return "暂定";
        }
        return rankData().get(rankInt);
    }

    public Map<Integer, String> rankData() {
        Map<Integer, String> rankMap = new HashMap<Integer, String>();
        return rankMap;
    }

    /**
     * Opens a picture-only media dialog. Its camera and gallery choices start activities for
     * result with the TAKEPHOTO and PHOTO request codes, and onActivityResult continues the avatar
     * flow from there. The audio, video and cancel callbacks do nothing.
     */
    public void setHeadImg() {
        SelectMediaDialog.MediaSellectListener listener = new SelectMediaDialog.MediaSellectListener() {

            @Override
            public void onCheckTackPic() {
                Intent intent = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                // The camera writes its full-size image to a fixed temp.jpg on external storage,
                // and onActivityResult reads that same path for TAKEPHOTO. Each capture overwrites
                // the previous file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory() + "/temp.jpg")));
                startActivityForResult(intent, TAKEPHOTO);

            }

            @Override
            public void onCheckPhoto() {
                // Picks from the external MediaStore images; the chosen item's URI comes back in
                // the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PHOTO);
                startActivityForResult(intent, PHOTO);
            }

            @Override
            public void onCheckAudio() {
            }

            @Override
            public void onCheckVideo() {
            }

            @Override
            public void onCancel() {
            }
        };
        SelectMediaDialog dialog = new SelectMediaDialog(getActivity(),
                listener, SelectMediaDialog.ShowItemTypeEnum.Pic);
        dialog.show();

        // The dialog is positioned after show(); this call pins it to the bottom at full width.
        setPlateDialogPlace(dialog, 0, DensityUtil.dip2px(getActivity(), 91));

    }

    /**
     * Sends the image at uri to a crop activity, asking for a 1:1 selection scaled to bitmapW by
     * bitmapW (300 by 300). The result returns to onActivityResult under PHOTORESOULT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 裁剪置为true
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", bitmapW);
        intent.putExtra("outputY", bitmapW);
        // With return-data set, the cropped bitmap comes back in the result extras under "data",
        // which is where onActivityResult reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * Anchors the dialog window to the bottom center and stretches it to the full screen width.
     */
    private void setPlateDialogPlace(Dialog dg, int x, int y) {
        Window dialogWindow = dg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled, so a cancelled pick, capture or crop leaves the
        // avatar unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == PHOTO) {
                // The gallery result carries the picked image's URI, which goes straight to
                // cropping.
                startPhotoZoom(data.getData());
            }
            if (requestCode == TAKEPHOTO) {
                // The camera result is read from the file named in EXTRA_OUTPUT, not from the
                // intent, so this path must match the one set in setHeadImg.
                String filePath = Environment.getExternalStorageDirectory() + "/temp.jpg";

                File picture = new File(filePath);
                startPhotoZoom(Uri.fromFile(picture));
            }
            if (requestCode == PHOTORESOULT) {
                // If the crop result carries no extras, nothing is saved or uploaded.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    // The cropped bitmap is written to a second fixed file, separate from the
                    // camera's temp.jpg, and this path is what upLoadAvatar sends and may later
                    // decode.
                    String filePath1 = Environment.getExternalStorageDirectory() + "/temp2.jpg";
                    BitmapUtil.savaFile(photo, filePath1);
                    upLoadAvatar(filePath1);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Posts the image file at the given path with the stored uid to CSUrl.UPDATE_USER_AVATAR. A
     * null or empty path returns before any request is made.
     */
    public void upLoadAvatar(final String url) {
        if (url == null || "".equals(url)) {
            return;
        }

        ModAvatarReqBean beanReq = new ModAvatarReqBean();
        beanReq.setUid(SPManager.Profile.getUid());
        ResItemBean resItem = new ResItemBean(url, ResItemBean.FileTypeEnum.Pic);
        BaseNetEntity.getInstance().sendPostParamsOneFile(
                getActivity(), "上传中....", true,
                new AsyncHttpResponseCallback<ModAvatarRespBean>(
                        ModAvatarRespBean.class) {

                    @Override
                    public void onSuccess(ModAvatarRespBean bean) {
                        // When the server returns no avatar URL, the local file is decoded and
                        // shown directly, and the stored profile is not updated.
                        if (bean.getData() == null || "".equals(bean.getData())) {
                            Bitmap bitmap = BitmapFactory.decodeFile(url);
                            Log.i("------------", "----------bitmap----" + bitmap);
                            mHeadImg.setImageBitmap(bitmap);
                            return;
                        }
                        String avatar = bean.getData();
                        Log.i("------------", "----------avatar----" + avatar);
                        // The returned URL is stored in the profile before being loaded, so other
                        // readers of SPManager.Profile see the new avatar.
                        SPManager.Profile.setAvatar(avatar);
                        showAvater(avatar);

                    }
                }, beanReq, resItem, CSUrl.UPDATE_USER_AVATAR);

    }

    /**
     * Loads the avatar URL into mHeadImg at bitmapW by bitmapW pixels.
     */
    private void showAvater(String url) {
        Picasso.with(getActivity()).load(url).resize(bitmapW, bitmapW)
                .placeholder(R.drawable.ic_xiaoming)// 默认的图片
                .error(R.drawable.ic_xiaoming)// 如果下载失败,就会显示
                .into(mHeadImg);
    }

    /**
     * Writes 0 under key "inbox" in the private "INBOX_LOAD_INFO" preferences. commit() writes
     * synchronously on the calling thread.
     */
    private void saveInboxMessageLoadInfo() {
        SharedPreferences sp = getActivity().getSharedPreferences("INBOX_LOAD_INFO",
                Context.MODE_PRIVATE);
        String name = "inbox";
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, 0);
        editor.commit();
    }


}
