/*
 * Lets the user edit the cached profile: first name, last name, email, mobile number and photo.
 * Fields are filled from the cached login; text watchers on all four fields keep the toolbar save
 * item enabled only while each field is non-empty after trimming. Saving checks the email format,
 * sends an EditProfileRequest to the profile API, writes the sent values back into the cached
 * login and closes with RESULT_OK. Tapping the photo checks storage permission, opens an image
 * picker, and hands the chosen file path to an upload task. The photo URL is carried between steps
 * as the image view's tag, which saveProfile reads.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.EditProfileRequest;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.task.UploadImageToCloudinaryTask;
import com.elredex.mobilemoney.consumer.utils.ApiUtils;
import com.elredex.mobilemoney.consumer.utils.AssetUtils;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.utils.ImageChecker;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileEditActivity extends BaseActivity {

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;
    /**
     * Request code for the image picker, matched in onActivityResult so other results are ignored.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 111;


    private ImageView profilePhotoImageView;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText mobileNoEditText;

    /**
     * Written by controlSaveBtnMode and read by onPrepareOptionsMenu to enable or dim the save
     * item.
     */
    private boolean saveProfileMenuEnableState;
    private Login currentCachedConsumerLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);
        setupToolbar(getString(R.string.toolbar_title_edit_profile));
        setupBackButton();
        // initUI must run before loadProfileData: the watchers it adds fire on the setText calls
        // there, so the save item's state reflects the loaded values.
        initUI();
        loadProfileData();

    }

    private void loadProfileData() {
        // Assumes a cached login with a user and a consumer exists; the chained getters have no
        // null checks.
        currentCachedConsumerLogin= CacheHelper.getLogin(this);
        firstNameEditText.setText(currentCachedConsumerLogin.getUser().getFirstName());
        lastNameEditText.setText(currentCachedConsumerLogin.getUser().getLastName());
        emailEditText.setText(currentCachedConsumerLogin.getUser().getEmail());
        mobileNoEditText.setText(currentCachedConsumerLogin.getUser().getConsumer().getMobileNo());
        if(!StringHelper.isEmpty(currentCachedConsumerLogin.getUser().getConsumer().getPhotoUrl())){
            Picasso.with(this).load(currentCachedConsumerLogin.getUser().getConsumer().getPhotoUrl()).fit().centerCrop().into(profilePhotoImageView);
            // The tag is set only when a photo URL is cached; with no URL the tag stays null and
            // saveProfile leaves the request's photo URL unset.
            profilePhotoImageView.setTag(currentCachedConsumerLogin.getUser().getConsumer().getPhotoUrl());
        }else{
            Picasso.with(this).load(R.mipmap.img_icon_accountdefault).fit().centerCrop().into(profilePhotoImageView);
        }
    }

    private void initUI() {
        profilePhotoImageView=(ImageView)findViewById(R.id.img_profile_photo);
        firstNameEditText=(EditText)findViewById(R.id.edit_text_first_name);
        lastNameEditText=(EditText)findViewById(R.id.edit_text_last_name);
        emailEditText=(EditText)findViewById(R.id.edit_text_email);
        mobileNoEditText=(EditText)findViewById(R.id.edit_text_mobile_no);
        controlButtonModeOnTextChange();
        // Starts disabled; the watchers' checks after loading enable it once all four fields hold
        // text.
        controlSaveBtnMode(false);

        profilePhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoIfStoragePermissionGranted();
            }
        });

    }

    private void validateRequiredFields() {
        // Trimming first means a field holding only spaces counts as empty and keeps the save item
        // disabled.
        if (!StringHelper.isEmpty(firstNameEditText.getText().toString().trim()) &&
                !StringHelper.isEmpty(lastNameEditText.getText().toString().trim()) &&
                !StringHelper.isEmpty(emailEditText.getText().toString().trim()) &&
                !StringHelper.isEmpty(mobileNoEditText.getText().toString().trim())){
            controlSaveBtnMode(true);
        }else{
            controlSaveBtnMode(false);
        }
    }

    /**
     * All four watchers call the same check after each edit, so the save item's state is
     * recomputed over every field, not just the one changed.
     */
    private void controlButtonModeOnTextChange() {
        firstNameEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            public void afterTextChanged(Editable editable) {
                validateRequiredFields();
            }
        });
        lastNameEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            public void afterTextChanged(Editable editable) {
                validateRequiredFields();
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            public void afterTextChanged(Editable editable) {
                validateRequiredFields();
            }
        });
        mobileNoEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            public void afterTextChanged(Editable editable) {
                validateRequiredFields();
            }
        });
    }

    /**
     * The progress dialog is dismissed in both callbacks. On success the cached login is updated
     * with the names, email, mobile number and photo URL that were sent, then the screen closes with
     * RESULT_OK.
     */
    private void editUserProfile(final EditProfileRequest editProfileRequest) {
        // The dialog is shown before the request is queued and dismissed first thing in both
        // callbacks.
        showProgressDialogWithCustomizedMsg(getString(R.string.dialog_progress_updating_profile_info));
        // prepare call in Retrofit
        API.ProfileAPI service = API.getRetrofitObject(this).create(API.ProfileAPI.class);
        Call<User> call = service.editConsumerProfile(editProfileRequest, CacheHelper.getAuthorizationHeader(this));
        call.enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                dismissProgressDialog();
                if(response.isSuccessful()){
                    // The login is read from the cache again rather than from
                    // currentCachedConsumerLogin, and the values written back come from the
                    // request sent, not from the User in the response.
                    Login cachedConsumerLogin= CacheHelper.getLogin(ProfileEditActivity.this);
                    cachedConsumerLogin.getUser().setFirstName(editProfileRequest.getFirstName());
                    cachedConsumerLogin.getUser().setLastName(editProfileRequest.getLastName());
                    cachedConsumerLogin.getUser().setEmail(editProfileRequest.getEmail());
                    cachedConsumerLogin.getUser().getConsumer().setMobileNo(editProfileRequest.getMobileNo());
                    cachedConsumerLogin.getUser().getConsumer().setPhotoUrl(editProfileRequest.getPhotoURL());
                    // Writing back into the cache lets other screens that read
                    // CacheHelper.getLogin see the new values.
                    CacheHelper.setLogin(ProfileEditActivity.this,cachedConsumerLogin);
                    setResult(Activity.RESULT_OK);
                    finish();
                    // Called after finish to set the exit animation for this screen.
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }else{
                    String errorMsg=ApiUtils.getErrorMsg(ProfileEditActivity.this,response.errorBody());
                    CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ProfileEditActivity.this,
                            getString(R.string.msg_profile_edit_error_title),
                            StringHelper.removeLastChar(errorMsg));
                    errorAlertDialog.show();
                }
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                dismissProgressDialog();
                String error=ApiUtils.getFailureMsg(ProfileEditActivity.this,t);
                CustomAlertDialog errorAlertDialog = new CustomAlertDialog(ProfileEditActivity.this,
                        getString(R.string.dialog_failure_title),
                        error);
                errorAlertDialog.show();
            }
        });
        }

    private void choosePhoto() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_PICK_IMAGE);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Show only images, no videos or anything else
            // Always show the chooser (if there are multiple options available)
            startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), REQUEST_CODE_PICK_IMAGE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Assumes data is non-null when the result is RESULT_OK; the content Uri is turned
                // into a file path before validation.
                String selectedImage = AssetUtils.getPath(data.getData(), this);
                if(ImageChecker.isValidImage(selectedImage)){
                    // The task receives the image view together with the path, so the upload
                    // result can be shown in the same view that saveProfile reads the tag from.
                    UploadImageToCloudinaryTask uploadImageTask =new UploadImageToCloudinaryTask(this,profilePhotoImageView);
                    uploadImageTask.execute(selectedImage);
                }else{
                    Toast.makeText(this, R.string.invalid_image, Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if(item.getItemId()==R.id.action_save){
            saveProfile();
            result=true;
        }else{
            result= super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the save action is the first item in profile_edit_menu; changing the menu order
        // would move this toggle to another item.
        menu.getItem(0).setEnabled(saveProfileMenuEnableState);
        // Alpha ranges 0 to 255, so 130 draws the disabled icon at about half opacity.
        menu.getItem(0).getIcon().setAlpha(saveProfileMenuEnableState ? 255 : 130);
        return true;
    }

    private void controlSaveBtnMode(boolean enabled){
        saveProfileMenuEnableState=enabled;
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which applies
        // the new state.
        invalidateOptionsMenu();

    }

    private void saveProfile() {
        //valid email format
        if(StringHelper.isValidEmail(emailEditText.getText().toString().trim())){
            EditProfileRequest editProfile=new EditProfileRequest();
            editProfile.setFirstName(firstNameEditText.getText().toString().trim());
            editProfile.setLastName(lastNameEditText.getText().toString().trim());
            editProfile.setEmail(emailEditText.getText().toString().trim());
            editProfile.setMobileNo(mobileNoEditText.getText().toString().trim());
            // A null tag means no photo URL was loaded, so the photo URL is left unset on the
            // request.
            if(profilePhotoImageView.getTag()!=null){
                editProfile.setPhotoURL((String) profilePhotoImageView.getTag());
            }
            editUserProfile(editProfile);
        }else{
            new CustomAlertDialog(this,getString(R.string.dialog_title_validation_error),getString(R.string.email_format_invalid)).show();
        }
    }
    public void choosePhotoIfStoragePermissionGranted(){
        // From API 23 on, the write-storage permission is granted at run time, so it is checked
        // before picking; on older versions the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if(!hasPermission){
                // The picker is not opened from here; the permission result arrives later in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE_STORAGE );
            }else{
                choosePhoto();
            }
        }else{
            choosePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

}
