/*
 * Shows a form for adding or editing one shipping address, fills it from a UIAddressInfoEntity
 * passed in the fragment arguments, and posts the result as JSON to an add, update or remove
 * endpoint. onActivityCreated runs init, then findViews, then bindData. That order is required:
 * findViews reads the flags that init sets, and every bind method writes into views that findViews
 * looked up. Whether mSelectedAddressInfoEntity is null decides add versus edit for the URL, the
 * message wording and the object sent. addOrEditAddress validates the form, builds the entity and
 * submits it. Each server reply goes through handleActionResult, which shows a message and
 * notifies the OnActionCompleteListener.
 */
package com.cyrovel.app.activity.myaccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.framework.widget.ZipCodeView;
import com.cyrovel.lib.util.DialogUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;

/**
 * Phone numbers are split across four inputs (area code, three digits, four digits, extension) and
 * are joined and parsed in the form "AAA-PPP-NNNNEXTxx".
 */
public class ShippingAddressEditFragment extends BaseFragment {
    private View mViewContainer;

    private EditText mFirstNameEditText;

    private EditText mLastNameEditText;

    private EditText mAddress1EditText;

    private EditText mAddress2EditText;

    private EditText mCityEditText;

    private Spinner mStateSpinner;

    private ZipCodeView mZipCodeView;

    private TextView mPhoneTitleTextView;

    private EditText mAreaCodeEditText;

    private EditText mPhone1EditText;

    private EditText mPhone2EditText;

    private EditText mExtEditText;

    private CheckBox mSetDefaultBox;

    /**
     * Gets true after a successful add, edit or delete, and false after a network or transport
     * failure. It may be null, so every call site checks it first.
     */
    private OnActionCompleteListener mOnActionCompleteListener;

    /**
     * Null means add mode. When it is set, buildParams writes the form values onto this same
     * object, so any field it does not set keeps the value passed in.
     */
    private UIAddressInfoEntity mSelectedAddressInfoEntity;

    /**
     * Read from the arguments and consulted only in handleActionResult.
     */
    private boolean mIsSelectMode;

    private boolean mIsDefaultShippingAddress;

    /**
     * When true, the set-default box starts checked and disabled. With a selected entity,
     * bindCheckBox later replaces both settings.
     */
    private boolean mSetAsDefault;

    /**
     * Public so callers can use the same argument key when they build the bundle for this
     * fragment.
     */
    public static final String SHIPPING_ADDRESS_SET_AS_DEFAULT = "set as default";

    private ScrollView mScrollView;

    /**
     * Implemented by the host to learn whether a submit or delete finished with a true reply.
     */
    public interface OnActionCompleteListener {
        public void onActionComplete(boolean isSuccess);
    }

    public void setOnActionCompleteListener(OnActionCompleteListener listener) {
        mOnActionCompleteListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and the fragment framework attaches
        // it. The reference is kept for the findViewById calls in findViews.
        mViewContainer = inflater.inflate(R.layout.shippingaddress_edit, container, false);
        return mViewContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before findViews, because findViews applies mSetAsDefault to the checkbox.
        init();
        findViews();
        // Runs last because each bind method needs the views and the selected entity to be ready.
        bindData();
    }

    private void init() {
        // Without arguments, every flag stays false and the entity stays null, so the form opens
        // empty in add mode with the checkbox unchecked and enabled.
        if (getArguments() != null) {
            // The keys are plain string literals, so callers must pass exactly the same text.
            mIsSelectMode = getArguments().getBoolean("is in select mode");
            // The value is read twice: once as the null test and once for the cast. A missing key
            // leaves the field null, which means add mode.
            if (getArguments().getSerializable("selected shipping address item") != null) {
                mSelectedAddressInfoEntity = (UIAddressInfoEntity) getArguments()
                        .getSerializable("selected shipping address item");
            }
            // Defaults to false when the key is absent.
            mIsDefaultShippingAddress = getArguments().getBoolean("is the selected item sames as the default one", false);
            mSetAsDefault = getArguments().getBoolean(SHIPPING_ADDRESS_SET_AS_DEFAULT, false);
        }
    }

    private void findViews() {
        mScrollView = (ScrollView) mViewContainer.findViewById(R.id.container);
        // On a drag, this clears the error shown on the focused EditText and takes focus off the
        // scroll view, so the error popup does not stay over moved content.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    View view = getActivity().getCurrentFocus();
                    if (view instanceof EditText) {
                        ((EditText) view).setError(null);
                    }
                    mScrollView.clearFocus();
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });

        mFirstNameEditText = (EditText) mViewContainer.findViewById(R.id.first_name);
        mLastNameEditText = (EditText) mViewContainer.findViewById(R.id.last_name);
        mAddress1EditText = (EditText) mViewContainer.findViewById(R.id.address1);
        mAddress2EditText = (EditText) mViewContainer.findViewById(R.id.address2);
        mCityEditText = (EditText) mViewContainer.findViewById(R.id.city);
        mStateSpinner = (Spinner) mViewContainer.findViewById(R.id.state);
        mZipCodeView = (ZipCodeView) mViewContainer.findViewById(R.id.zip_code);
        mPhoneTitleTextView = (TextView) mViewContainer.findViewById(R.id.phone);
        mAreaCodeEditText = (EditText) mViewContainer.findViewById(R.id.phone_districtcode);
        mPhone1EditText = (EditText) mViewContainer.findViewById(R.id.phone_phone1);
        mPhone2EditText = (EditText) mViewContainer.findViewById(R.id.phone_phone2);
        mExtEditText = (EditText) mViewContainer.findViewById(R.id.phone_ext);
        mSetDefaultBox = (CheckBox) mViewContainer.findViewById(R.id.set_default);

        // Initial state from the arguments. When an entity is supplied, bindCheckBox overwrites
        // these two calls.
        mSetDefaultBox.setChecked(mSetAsDefault);
        mSetDefaultBox.setEnabled(!mSetAsDefault);
    }

    private void bindData() {
        bindNames();
        bindAddress();
        bindCity();
        bindState();
        bindZipCode();
        bindPhone();
        bindCheckBox();
    }

    /**
     * Splits the stored full name on single spaces. One token goes to the first name only. Two
     * tokens go to first and last. With three or more, the last name is everything after the first
     * space, so "Mary Ann Lee" gives "Mary" and "Ann Lee". Trailing spaces are dropped by split,
     * so "Ann " fills the first name only.
     */
    private void bindNames() {
        if (mSelectedAddressInfoEntity != null && !StringUtil.isEmpty(mSelectedAddressInfoEntity.getContactWith())) {
            String contactWithString = mSelectedAddressInfoEntity.getContactWith();
            String[] nameArray = contactWithString.split(" ");
            if (nameArray.length == 1) {
                mFirstNameEditText.setText(nameArray[0]);
            } else if (nameArray.length == 2) {
                mFirstNameEditText.setText(nameArray[0]);
                mLastNameEditText.setText(nameArray[1]);
            } else if (nameArray.length > 2) {
                mFirstNameEditText.setText(nameArray[0]);
                // The offset nameArray[0].length() + 1 skips the first token and the space after
                // it, which keeps any inner spaces in the last name.
                mLastNameEditText.setText(contactWithString
                        .substring(nameArray[0].length() + 1, contactWithString.length()));
            }
        }
    }

    /**
     * Empty values are skipped, so those fields keep whatever the layout provides.
     */
    private void bindAddress() {
        if (mSelectedAddressInfoEntity != null) {
            if (!StringUtil.isEmpty(mSelectedAddressInfoEntity.getAddress1())) {
                mAddress1EditText.setText(mSelectedAddressInfoEntity.getAddress1());
            }
            if (!StringUtil.isEmpty(mSelectedAddressInfoEntity.getAddress2())) {
                mAddress2EditText.setText(mSelectedAddressInfoEntity.getAddress2());
            }
        }
    }

    private void bindCity() {
        if (mSelectedAddressInfoEntity != null) {
            if (!StringUtil.isEmpty(mSelectedAddressInfoEntity.getCity())) {
                mCityEditText.setText(mSelectedAddressInfoEntity.getCity());
            }
        }
    }

    /**
     * The spinner shows the AddressStateKey labels, while the selection lookup here and
     * buildParams both index AddressStateValue. The two arrays must therefore have the same length
     * and order.
     */
    private void bindState() {
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.AddressStateKey));
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        // The prompt text is shown in the dialog-style chooser.
        mStateSpinner.setPrompt("Select State");
        mStateSpinner.setAdapter(stateAdapter);

        if (mSelectedAddressInfoEntity != null) {
            String stateString = mSelectedAddressInfoEntity.getState();
            if (!StringUtil.isEmpty(stateString)) {
                String[] stateArrayStrings = getResources().getStringArray(R.array.AddressStateValue);
                // If no value matches the stored state, the selection falls back to position 0,
                // the first state in the list.
                int position = 0;
                for (int i = 0; i < stateArrayStrings.length; i++) {
                    // The match ignores case, so a stored "ny" selects the entry whose value is
                    // "NY".
                    if (stateArrayStrings[i].equalsIgnoreCase(stateString)) {
                        position = i;
                        break;
                    }
                }
                mStateSpinner.setSelection(position);
            }
        }
    }

    private void bindZipCode() {
        // Any editor action on the zip field moves focus to the area code. Returning false lets
        // the default action handling continue.
        mZipCodeView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mAreaCodeEditText.requestFocus();
                return false;
            }
        });

        if (mSelectedAddressInfoEntity != null) {
            // Called whenever an entity is present, even if its zip code is empty.
            mZipCodeView.setZipCode(mSelectedAddressInfoEntity.getZipCode());
        }
    }

    /**
     * The four phone fields share one error label, mPhoneTitleTextView. Any edit in any of them clears
     * that label.
     */
    private void bindPhone() {
        // This watcher, and the ones below, are added before the prefill at the end of this
        // method. The setText calls there run them as well, so a prefilled full number also moves
        // focus along the chain.
        mAreaCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneTitleTextView.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Once three characters are entered, focus advances automatically. For example,
                // typing "212" jumps to the first phone part.
                if (text.length() == 3) {
                    mPhone1EditText.requestFocus();
                }
            }
        });

        // The keyboard's action key also advances to the next part, even before three characters
        // are entered.
        mAreaCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mPhone1EditText.requestFocus();
                return false;
            }
        });

        mPhone1EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneTitleTextView.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // The three-digit middle part hands focus to the last part.
                if (text.length() == 3) {
                    mPhone2EditText.requestFocus();
                }
            }
        });

        mPhone1EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mPhone2EditText.requestFocus();
                return false;
            }
        });

        mPhone2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneTitleTextView.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // The last part is four characters long, so the jump to the extension happens at
                // length 4.
                if (text.length() == 4) {
                    mExtEditText.requestFocus();
                }
            }
        });

        mPhone2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mExtEditText.requestFocus();
                return false;
            }
        });

        mExtEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits the form. Other actions on the extension field do
                // nothing here, and returning false leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addOrEditAddress();
                }
                return false;
            }
        });

        mExtEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneTitleTextView.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        // Fills the four inputs from the stored phone string. Slots that could not be parsed are
        // null and are skipped.
        if (mSelectedAddressInfoEntity != null) {
            String[] phoneArray = getPhoneNumberArray(mSelectedAddressInfoEntity.getPhone());
            if (!StringUtil.isEmpty(phoneArray[0])) {
                mAreaCodeEditText.setText(phoneArray[0]);
            }
            if (!StringUtil.isEmpty(phoneArray[1])) {
                mPhone1EditText.setText(phoneArray[1]);
            }
            if (!StringUtil.isEmpty(phoneArray[2])) {
                mPhone2EditText.setText(phoneArray[2]);
            }
            if (!StringUtil.isEmpty(phoneArray[3])) {
                mExtEditText.setText(phoneArray[3]);
            }
        }
    }

    /**
     * Always appends a space after the first name. "Ann" and "Lee" give "Ann Lee", and an empty
     * last name gives "Ann " with a trailing space. validateName measures this combined string
     * against its 30-character limit.
     */
    private String getFullName(String firstName, String lastName) {
        StringBuilder builder = new StringBuilder();
        builder.append(firstName).append(" ");
        if (!StringUtil.isEmpty(lastName)) {
            builder.append(lastName);
        }
        return builder.toString();
    }

    /**
     * Builds the stored phone string: "212", "555", "1234", "99" gives "212-555-1234EXT99". An
     * empty extension gives "212-555-1234". getPhoneNumberArray reverses this.
     */
    private String getFullPhoneNumber(String areaCode, String phone1, String phone2, String phoneExt) {
        StringBuilder builder = new StringBuilder();
        builder.append(areaCode).append("-").append(phone1).append("-").append(phone2);
        if (!StringUtil.isEmpty(phoneExt)) {
            builder.append("EXT").append(phoneExt);
        }
        return builder.toString();
    }

    /**
     * Returns four slots (area code, first part, second part, extension), and any slot not found
     * stays null. Only strings with exactly three dash-separated parts are parsed. Anything else,
     * such as "2125551234", leaves all four slots null.
     */
    private String[] getPhoneNumberArray(String rawString) {
        String[] result = new String[4];
        if (!StringUtil.isEmpty(rawString)) {
            String[] phoneArray = rawString.split("-");
            if (phoneArray.length == 3) {
                result[0] = phoneArray[0];
                result[1] = phoneArray[1];
                if (phoneArray[2].contains("EXT")) {
                    // "1234EXT99" splits into "1234" and "99". "1234EXT" yields a single piece, so
                    // the second part and the extension both stay null.
                    String[] phoneArray2 = phoneArray[2].split("EXT");
                    if (phoneArray2.length == 2) {
                        result[2] = phoneArray2[0];
                        result[3] = phoneArray2[1];
                    }
                } else {
                    int length = phoneArray[2].length();
                    // Without an "EXT" marker, characters beyond the fourth are treated as the
                    // extension. "123499" gives "1234" and "99", and "1234" gives "1234" with no
                    // extension.
                    if (length > 4) {
                        // String.subSequence returns a String, so this cast holds.
                        result[2] = (String) phoneArray[2].subSequence(0, 4);
                        result[3] = (String) phoneArray[2].subSequence(4, length);
                    } else {
                        result[2] = (String) phoneArray[2].subSequence(0, length);
                    }
                }
            }
        }
        return result;
    }

    /**
     * When editing, the checkbox reflects the stored default flag. An address that is already the
     * default stays checked and disabled, so it cannot be unset from this form.
     */
    private void bindCheckBox() {
        if (mSelectedAddressInfoEntity != null) {
            mSetDefaultBox.setChecked(mSelectedAddressInfoEntity.isDefault());
            mSetDefaultBox.setEnabled(!mSelectedAddressInfoEntity.isDefault());
        }
    }

    /**
     * Checks the first name, then the last name, each for emptiness and then for the
     * isExcludeChineseChars test. The first failure sets an error on that field, moves focus to it
     * and returns false. Both names are trimmed before the checks.
     */
    private boolean validateName() {
        boolean isValid = false;
        String firstName = mFirstNameEditText.getText().toString().trim();
        String lastName = mLastNameEditText.getText().toString().trim();
        if (StringUtil.isEmpty(firstName)) {
            mFirstNameEditText.setError(getResources().getString(R.string.message_firstName_is_empty));
            mFirstNameEditText.requestFocus();
        } else if (!StringUtil.isExcludeChineseChars(firstName)) {
            mFirstNameEditText.setError(getResources().getString(R.string.message_english_chars_only));
            mFirstNameEditText.requestFocus();
        } else if (StringUtil.isEmpty(lastName)) {
            mLastNameEditText.setError(getResources().getString(R.string.message_lastName_is_empty));
            mLastNameEditText.requestFocus();
        } else if (!StringUtil.isExcludeChineseChars(lastName)) {
            mLastNameEditText.setError(getResources().getString(R.string.message_english_chars_only));
            mLastNameEditText.requestFocus();
        } else {
            String fullNameString = getFullName(firstName, lastName);
            // The limit applies to the joined name including its space. A 15-character first name
            // and a 14-character last name give 30 and pass; 15 plus 15 gives 31 and fails, with
            // the error placed on the first name.
            if (fullNameString.length() > 30) {
                mFirstNameEditText.setError(getResources().getString(R.string.message_contactWith_is_over));
                mFirstNameEditText.requestFocus();
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    private boolean validateAddress() {
        boolean isValid = false;
        String address1 = mAddress1EditText.getText().toString().trim();
        String address2 = mAddress2EditText.getText().toString().trim();
        String city = mCityEditText.getText().toString().trim();
        if (StringUtil.isEmpty(address1)) {
            mAddress1EditText.setError(getResources().getString(R.string.message_address_is_empty));
            mAddress1EditText.requestFocus();
        } else if (!StringUtil.isExcludeChineseChars(address1)) {
            mAddress1EditText.setError(getResources().getString(R.string.message_english_chars_only));
            mAddress1EditText.requestFocus();
        } else if (!StringUtil.isEmpty(address2) && !StringUtil.isExcludeChineseChars(address2)) {
            mAddress2EditText.setError(getResources().getString(R.string.message_english_chars_only));
            mAddress2EditText.requestFocus();
        } else if (StringUtil.isEmpty(city)) {
            mCityEditText.setError(getResources().getString(R.string.message_city_is_empty));
            mCityEditText.requestFocus();
        } else if (!StringUtil.isExcludeChineseChars(city)) {
            mCityEditText.setError(getResources().getString(R.string.message_english_chars_only));
            mCityEditText.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Delegates the format rule to StringUtil.isZipCode after the empty check. Focus goes through
     * the view's requestViewFocus instead of requestFocus.
     */
    private boolean validateZipCode() {
        boolean isValid = false;
        String zipCode = mZipCodeView.getZipCode();
        if (StringUtil.isEmpty(zipCode)) {
            mZipCodeView.setError(getResources().getString(R.string.message_zip_is_empty));
            mZipCodeView.requestViewFocus();
        } else if (!StringUtil.isZipCode(zipCode)) {
            mZipCodeView.setError(getResources().getString(R.string.message_zip_is_error));
            mZipCodeView.requestViewFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * All phone errors go to the shared title label, not to the inputs. Emptiness of all three
     * required parts is checked before any format rule, so an empty last part is reported ahead of
     * a bad area code. The extension is not checked at all.
     */
    private boolean validatePhone() {
        boolean isValid = false;
        String areaCode = mAreaCodeEditText.getText().toString().trim();
        String phone1 = mPhone1EditText.getText().toString().trim();
        String phone2 = mPhone2EditText.getText().toString().trim();

        if (StringUtil.isEmpty(areaCode)) {
            mPhoneTitleTextView.setError(getResources().getString(R.string.message_shippingPhone_is_empty));
            mAreaCodeEditText.requestFocus();
        } else if (StringUtil.isEmpty(phone1)) {
            mPhoneTitleTextView.setError(getResources().getString(R.string.message_shippingPhone_is_empty));
            mPhone1EditText.requestFocus();
        } else if (StringUtil.isEmpty(phone2)) {
            mPhoneTitleTextView.setError(getResources().getString(R.string.message_shippingPhone_is_empty));
            mPhone2EditText.requestFocus();
        } else if (!StringUtil.isNumber(areaCode) || areaCode.length() != 3 || areaCode.startsWith("0")) {
            mPhoneTitleTextView.setError(getResources().getString(R.string.message_shippingPhone_is_invalid));
            mAreaCodeEditText.requestFocus();
        } else if (!StringUtil.isNumber(phone1) || phone1.length() != 3) {
            mPhoneTitleTextView.setError(getResources().getString(R.string.message_shippingPhone_is_invalid));
            mPhone1EditText.requestFocus();
        } else if (!StringUtil.isNumber(phone2) || phone2.length() != 4) {
            mPhoneTitleTextView.setError(getResources().getString(R.string.message_shippingPhone_is_invalid));
            mPhone2EditText.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateParams() {
        // The && chain short-circuits, so at most one group reports an error per attempt and focus
        // lands on the first bad field in form order.
        return validateName() && validateAddress() && validateZipCode() && validatePhone();
    }

    /**
     * Reads the form again, trimmed, instead of reusing the values from validation. Call it only
     * after validateParams succeeds.
     */
    private UIAddressInfoEntity buildParams() {
        String firstName = mFirstNameEditText.getText().toString().trim();
        String lastName = mLastNameEditText.getText().toString().trim();
        String address1 = mAddress1EditText.getText().toString().trim();
        String address2 = mAddress2EditText.getText().toString().trim();
        String city = mCityEditText.getText().toString().trim();
        // Maps the spinner position into the value array, which is why that array must line up
        // with the displayed labels.
        String state = getResources().getStringArray(R.array.AddressStateValue)[mStateSpinner
                .getSelectedItemPosition()];
        String zipCode = mZipCodeView.getZipCode();
        String areaCode = mAreaCodeEditText.getText().toString().trim();
        String phone1 = mPhone1EditText.getText().toString().trim();
        String phone2 = mPhone2EditText.getText().toString().trim();
        String ext = mExtEditText.getText().toString().trim();
        boolean isDefault = mSetDefaultBox.isChecked();

        UIAddressInfoEntity addressInfoEntity = new UIAddressInfoEntity();
        // In edit mode the selected entity itself is modified and returned, so it holds the form
        // values even if the request later fails.
        if (mSelectedAddressInfoEntity != null) {
            addressInfoEntity = mSelectedAddressInfoEntity;
        }

        // Takes the login name from the current customer in LoginManager, so a customer must be
        // logged in.
        addressInfoEntity.setLoginName(LoginManager.getInstance().getCustomerInfo().getLoginName());
        addressInfoEntity.setAddress1(address1);
        addressInfoEntity.setAddress2(address2);
        addressInfoEntity.setCity(city);
        addressInfoEntity.setContactWith(getFullName(firstName, lastName));
        addressInfoEntity.setDefault(isDefault);
        addressInfoEntity.setPhone(getFullPhoneNumber(areaCode, phone1, phone2, ext));
        addressInfoEntity.setState(state);
        addressInfoEntity.setZipCode(zipCode);

        return addressInfoEntity;
    }

    /**
     * Public entry for saving. It is also triggered by the Done key on the extension field.
     * Nothing is sent unless every validation group passes.
     */
    public void addOrEditAddress() {
        if (validateParams()) {
            submitData(buildParams());
        }
    }

    /**
     * Shows the progress dialog, then posts to "update" when editing or "add" when creating, with
     * the customer number in the path. Every callback below hides the dialog again.
     */
    private void submitData(UIAddressInfoEntity addressParams) {
        showProgressDialog();
        int customerID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
        String url = "";
        if (mSelectedAddressInfoEntity != null) {
            url = HttpConfig.getSSLHost()
                    .appendPath("customers/" + customerID + "/ShippingAddresses.egg/update").build().toString();
        } else {
            url = HttpConfig.getSSLHost()
                    .appendPath("customers/" + customerID + "/ShippingAddresses.egg/add").build().toString();
        }

        // The anonymous TypeToken subclass captures the generic type MessageEntity<Boolean>, so
        // the response handler can deserialize the body with its Boolean parameter.
        Type type = new TypeToken<MessageEntity<Boolean>>() {
        }.getType();

        NeweggHttpClient.getClient().postJson(url, addressParams,
                new NeweggResponseHandler<MessageEntity<Boolean>>(type) {

                    @Override
                    public void onSuccess(MessageEntity<Boolean> result) {
                        super.onSuccess(result);
                        hideProgressDialog();
                        // false selects the add/edit wording in showMessage. A reply whose body is
                        // not TRUE only shows a message and does not notify the listener.
                        handleActionResult(result, false);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Both failure overloads behave the same way: they toast the error
                        // description and report false to the listener.
                        super.onFailure(error);
                        hideProgressDialog();
                        MyToast.show(getActivity(), getErrorDescption(error));
                        if (mOnActionCompleteListener != null) {
                            mOnActionCompleteListener.onActionComplete(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        hideProgressDialog();
                        MyToast.show(getActivity(), getErrorDescption(error));
                        if (mOnActionCompleteListener != null) {
                            mOnActionCompleteListener.onActionComplete(false);
                        }
                    }
                });
    }

    /**
     * Successes appear as a toast, and failures as a dialog. A null reply gives a generic failure
     * for add, edit or delete. On a reply that is not TRUE, the server's description is preferred
     * and a fixed failure text is used when it is empty. The wording depends on edit versus add,
     * and on isDeleteAddress when editing.
     */
    private void showMessage(MessageEntity<Boolean> item, boolean isDeleteAddress) {
        String message = "";
        if (item == null) {
            if (mSelectedAddressInfoEntity != null) {
                if (isDeleteAddress) {
                    message = "Delete Shipping Address failure.";
                } else {
                    message = "Edit Shipping Address failure.";
                }
            } else {
                message = "Add Shipping Address failure.";
            }
            DialogUtil.showMessage(getActivity(), message);
        } else {
            if (mSelectedAddressInfoEntity != null) {
                // An absent body, as on an error reply, counts as false.
                if (Boolean.TRUE.equals(item.getBody())) {
                    if (isDeleteAddress) {
                        message = "Delete Shipping Address Successfully.";
                    } else {
                        message = "Edit Shipping Address Successfully.";
                    }
                    MyToast.show(getActivity(), message);
                } else {
                    if (!StringUtil.isEmpty(item.getDescription())) {
                        message = item.getDescription();
                    } else {
                        if (isDeleteAddress) {
                            message = "Delete Shipping Address failure.";
                        } else {
                            message = "Edit Shipping Address failure.";
                        }
                    }
                    DialogUtil.showMessage(getActivity(), message);
                }
            } else {
                if (Boolean.TRUE.equals(item.getBody())) {
                    message = "Add Shipping Address Successfully.";
                    MyToast.show(getActivity(), message);
                } else {
                    if (!StringUtil.isEmpty(item.getDescription())) {
                        message = item.getDescription();
                    } else {
                        message = "Add Shipping Address failure.";
                    }
                    DialogUtil.showMessage(getActivity(), message);
                }
            }
        }
    }

    /**
     * Shows the message first, then notifies the listener only when the reply body is exactly
     * TRUE, so the listener always receives true here. A null reply or a false or null body
     * produces the message alone.
     */
    private void handleActionResult(MessageEntity<Boolean> item, boolean isDeleteAddress) {
        showMessage(item, isDeleteAddress);
        if (item != null && Boolean.TRUE.equals(item.getBody())) {
            if (mSelectedAddressInfoEntity != null) {
                if (mIsDefaultShippingAddress) {
                    if (mIsSelectMode) {
                        if (mOnActionCompleteListener != null) {
                            mOnActionCompleteListener.onActionComplete(item.getBody());
                        }
                    } else {
                        if (mOnActionCompleteListener != null) {
                            mOnActionCompleteListener.onActionComplete(item.getBody());
                        }
                    }
                } else {
                    if (mOnActionCompleteListener != null) {
                        mOnActionCompleteListener.onActionComplete(item.getBody());
                    }
                }
            } else {
                if (mOnActionCompleteListener != null) {
                    mOnActionCompleteListener.onActionComplete(item.getBody());
                }
            }
        }
    }

    /**
     * Posts the selected entity to the "remove" path. It needs mSelectedAddressInfoEntity to be
     * non-null, so it is meant for edit mode only. The form fields are not read, so unsaved edits
     * are not sent.
     */
    public void deleteShippingAddress() {
        showProgressDialog();
        int customerID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
        String url = HttpConfig.getSSLHost()
                .appendPath("customers/" + customerID + "/ShippingAddresses.egg/remove").build().toString();
        Type type = new TypeToken<MessageEntity<Boolean>>() {
        }.getType();

        // entity refers to the same object as mSelectedAddressInfoEntity, not a copy.
        UIAddressInfoEntity entity = mSelectedAddressInfoEntity;
        entity.setAddress1(mSelectedAddressInfoEntity.getAddress1());
        entity.setAddress2(mSelectedAddressInfoEntity.getAddress2());
        entity.setCity(mSelectedAddressInfoEntity.getCity());
        entity.setContactWith(mSelectedAddressInfoEntity.getContactWith());

        NeweggHttpClient.getClient().postJson(url, entity, new NeweggResponseHandler<MessageEntity<Boolean>>(type) {
            @Override
            public void onSuccess(MessageEntity<Boolean> result) {
                super.onSuccess(result);
                hideProgressDialog();
                // true selects the delete wording in showMessage for the success toast or the
                // failure dialog.
                handleActionResult(result, true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                hideProgressDialog();
                // As with add and edit, a transport failure toasts the error and reports false to
                // the listener.
                MyToast.show(getActivity(), getErrorDescption(error));
                if (mOnActionCompleteListener != null) {
                    mOnActionCompleteListener.onActionComplete(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hideProgressDialog();
                MyToast.show(getActivity(), getErrorDescption(error));
                if (mOnActionCompleteListener != null) {
                    mOnActionCompleteListener.onActionComplete(false);
                }
            }
        });
    }

}
