/*
 * Shows a form for adding or editing a stored credit card, checks what the user typed, and posts
 * the card to the account service, or removes the selected card. Arguments read in init decide the
 * mode: with a selected card entity the fields are prefilled and saving updates that card, and
 * without one saving adds a new card. The hosting screen calls addOrEditPaymentType or
 * deletePaymentType. Each call shows a progress dialog, posts JSON and reports the outcome through
 * the listener set with setOnActionCompleteListener. Saving runs validateParams before
 * buildParams, so a card is only sent once its name, number and expiry date all pass.
 */
package com.cyrovel.app.activity.myaccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaymentTypeEditFragment extends BaseFragment {
    /**
     * Receives the outcome of each request. The result is true only when the server's code equals
     * "000". onAddCompleted carries the sent card, updated with its server-assigned transaction
     * number, on success and null otherwise.
     */
    public interface onPaymentTypeActionListener {
        void onAddCompleted(boolean result, UICreditCardPaymentInfoEntity newCreditCardInfo);

        void onEditCompleted(boolean result);

        void onRemoveCompleted(boolean result);
    }

    /**
     * Argument key. When it is true the default checkbox starts checked and is disabled, so the
     * user cannot clear it.
     */
    public static final String PAYMENT_TYPE_SET_AS_DEFAULT = "payment type set as default";

    private ScrollView mScrollView;
    private EditText mCardHolderNameEditText;
    private EditText mCardNumberEditText;
    private Spinner mExpDateMonthSpinner;
    private Spinner mExpDateYearSpinner;
    private CheckBox mSetDefaultBox;

    /**
     * Card being edited, read from the arguments. Null means add mode. In edit mode buildParams
     * writes the form values into this same object and deletePaymentType posts it.
     */
    private UICreditCardPaymentInfoEntity mSelectedPaymentInfoEntity;
    private boolean mSetAsDefault;
    private onPaymentTypeActionListener mOnActionCompleteListener;

    private View mViewContainer;

    /**
     * Year strings shown by the year spinner. The spinner's adapter is built over this list, so
     * inserting through the adapter in bindDate also grows this list.
     */
    private List<String> mYearList;
    /**
     * The loop in bindDate runs i from 1 to 14, so the list holds the current year and the 13
     * years after it.
     */
    private static final int MAX_YEAR = 15;

    public void setOnActionCompleteListener(onPaymentTypeActionListener listener) {
        this.mOnActionCompleteListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewContainer = inflater.inflate(R.layout.paymenttype_edit, container, false);
        return mViewContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: init sets mSetAsDefault before findViews reads it, and findViews fills
        // the view fields that bindData writes to. mViewContainer comes from onCreateView, which
        // runs earlier.
        init();
        findViews();
        bindData();
    }

    private void init() {
        if (getArguments() != null) {
            if (getArguments().getSerializable("selected payment type item") != null)
                mSelectedPaymentInfoEntity = (UICreditCardPaymentInfoEntity) getArguments()
                        .getSerializable("selected payment type item");
            mSetAsDefault = getArguments().getBoolean(PAYMENT_TYPE_SET_AS_DEFAULT, false);
        }
    }

    private void findViews() {
        mScrollView = (ScrollView) mViewContainer.findViewById(R.id.container);
        // While the user drags the form, the focused field loses its error popup and the focus, so
        // the popup does not stay over scrolled content.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    View focusView = getActivity().getCurrentFocus();
                    if (focusView instanceof EditText)
                        ((EditText) focusView).setError(null);
                    mScrollView.clearFocus();
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
        this.mCardHolderNameEditText = (EditText) mViewContainer.findViewById(R.id.name);
        this.mCardNumberEditText = (EditText) mViewContainer.findViewById(R.id.number);
        this.mExpDateMonthSpinner = (Spinner) mViewContainer.findViewById(R.id.date_month);
        this.mExpDateYearSpinner = (Spinner) mViewContainer.findViewById(R.id.date_year);
        this.mSetDefaultBox = (CheckBox) mViewContainer.findViewById(R.id.set_default);
        this.mSetDefaultBox.setChecked(mSetAsDefault);
        this.mSetDefaultBox.setEnabled(!mSetAsDefault);
    }

    private void bindData() {
        bindNames();
        bindNumber();
        bindDate();
        // bindCheckBox runs after findViews, so in edit mode the card's own default flag replaces
        // the checked state set from the arguments, while the enabled state stays.
        bindCheckBox();
    }

    private void bindNames() {
        if (mSelectedPaymentInfoEntity != null
                && !StringUtil.isEmpty(mSelectedPaymentInfoEntity.getHolderName())) {
            mCardHolderNameEditText.setText(mSelectedPaymentInfoEntity.getHolderName());
        }
    }

    private void bindNumber() {
        mCardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !"".equals(s)) {
                    // 19 characters is sixteen digits plus three spaces. Longer text is left as it
                    // is; digits past the sixteenth of a shorter paste stay in the last block, so
                    // the length check sees them instead of an empty field.
                    if (s.length() > 19) {
                        return;
                    }
                    // setText below fires this watcher again. Detaching it first stops that
                    // recursion, and it is re-attached once the text is rewritten.
                    mCardNumberEditText.removeTextChangedListener(this);

                    // Spaces are stripped and the remaining characters are regrouped, so typing,
                    // deleting or pasting in the middle always gives the same layout. For example,
                    // "1234567890 1" becomes "12345678901", then "1234 5678 901".
                    String digits = s.toString().trim().replaceAll(" ", "");

                    // Group the digits in blocks of four
                    String result = "";
                    int length = digits.length();
                    if (length <= 4) {

                        result = digits.substring(0, length);
                    } else if (length > 4 && length <= 8) {
                        result += digits.substring(0, 4) + " ";
                        result += digits.substring(4, length);
                    } else if (length > 8 && length <= 12) {
                        result += digits.substring(0, 4) + " ";
                        result += digits.substring(4, 8) + " ";
                        result += digits.substring(8, length);
                    } else if (length > 12) {
                        result += digits.substring(0, 4) + " ";
                        result += digits.substring(4, 8) + " ";
                        result += digits.substring(8, 12) + " ";
                        result += digits.substring(12, length);
                    }
                    mCardNumberEditText.setText(result);
                    // Rewriting the text resets the cursor, so it is placed at the end, after the
                    // last group.
                    mCardNumberEditText.setSelection(result.length());
                    mCardNumberEditText.addTextChangedListener(this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This runs after the watcher is attached, so a stored number is shown grouped in fours as
        // well. Only spaces are removed, so masked "****" characters are grouped like digits.
        if (mSelectedPaymentInfoEntity != null
                && !StringUtil.isEmpty(mSelectedPaymentInfoEntity.getCardNumber())) {
            mCardNumberEditText.setText(mSelectedPaymentInfoEntity.getCardNumber());
        }
    }

    private void bindDate() {
        // Year
        mExpDateYearSpinner.setPrompt("Select Year");
        mYearList = new ArrayList<String>();
        // The year list is rebuilt from the device clock each time the form opens, so the first
        // entry is always the current year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1; i < MAX_YEAR; i++) {
            mYearList.add(Integer.toString(currentYear + i - 1));
        }

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mYearList);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mExpDateYearSpinner.setAdapter(dateAdapter);

        // Month
        mExpDateMonthSpinner.setPrompt("Select Month");
        List<String> monthList = new ArrayList<String>();
        monthList.add("01");
        monthList.add("02");
        monthList.add("03");
        monthList.add("04");
        monthList.add("05");
        monthList.add("06");
        monthList.add("07");
        monthList.add("08");
        monthList.add("09");
        monthList.add("10");
        monthList.add("11");
        monthList.add("12");

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, monthList);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mExpDateMonthSpinner.setAdapter(monthAdapter);

        if (mSelectedPaymentInfoEntity != null) {
            String expDate = mSelectedPaymentInfoEntity.getExpirationDate();
            // The stored expiry is read as month, slash, two-digit year. The year gets a "20"
            // prefix to match the four-digit list entries, so "07/19" gives month "07" and year
            // "2019".
            String expMonth = expDate.substring(0, expDate.indexOf("/", 0));
            String expYear = "20" + expDate.substring(expDate.indexOf("/", 0) + 1, expDate.length());
            // Months are listed from "01" in order, so the position is the month minus one: "07"
            // selects index 6.
            mExpDateMonthSpinner.setSelection(Integer.valueOf(expMonth).intValue() - 1);
            // A stored year outside the list (an expired card, or one further ahead) is added to
            // it, so the card shows and keeps its own year.
            if (!mYearList.contains(expYear))
                dateAdapter.insert(expYear, expYear.compareTo(mYearList.get(0)) < 0 ? 0 : mYearList.size());
            // mYearList is read after the possible insert, so indexOf finds the stored year at its
            // new position.
            mExpDateYearSpinner.setSelection(mYearList.indexOf(expYear));
        }
    }

    private void bindCheckBox() {
        if (mSelectedPaymentInfoEntity != null) {
            // Edit mode shows the card's own default state instead of the state passed in the
            // arguments.
            mSetDefaultBox.setChecked(mSelectedPaymentInfoEntity.isDefault());
        }
    }

    // ------------------validateName-------------------------------
    private boolean validateName() {
        boolean isValid = false;
        String name = mCardHolderNameEditText.getText().toString().trim();
        // A blank or whitespace-only name is rejected because the text is trimmed first. Each
        // failing check sets an error and moves the focus to the field.
        if (StringUtil.isEmpty(name)) {
            mCardHolderNameEditText
                    .setError(getResources().getString(R.string.message_credit_holder_is_empty));
            mCardHolderNameEditText.requestFocus();
        } else if (!StringUtil.isExcludeChineseChars(name)) {
            mCardHolderNameEditText
                    .setError(getResources().getString(R.string.message_english_chars_only));
            mCardHolderNameEditText.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    // ------------------validateNumber-------------------------------
    private boolean validateNumber() {
        boolean isValid = false;
        String numberString = mCardNumberEditText.getText().toString().trim();
        if (StringUtil.isEmpty(numberString)) {
            mCardNumberEditText.setError(getResources().getString(
                    R.string.message_credit_card_number_is_empty));
            mCardNumberEditText.requestFocus();
        } else {
            // remove all white space for EditText
            numberString = numberString.replaceAll(" ", "");
            // A number containing "****" is a masked stored number and skips the check digit test.
            // It still has to pass the prefix and length check.
            if ((numberString.indexOf("****") >= 0) || isCheckerModeCreditCard(numberString)) {
                // valideCardNumberLenth returns null or empty text when the number is acceptable.
                // Otherwise its text is the error shown, so it is called again to fetch that
                // message.
                if (StringUtil.isEmpty(valideCardNumberLenth(numberString))) {
                    isValid = true;
                } else {
                    mCardNumberEditText.setError(valideCardNumberLenth(numberString));
                    mCardNumberEditText.requestFocus();
                }
            } else {
                mCardNumberEditText.setError(getResources().getString(
                        R.string.message_credit_number_is_invalid));
                mCardNumberEditText.requestFocus();
            }
        }
        return isValid;
    }

    /**
     * Returns null when the length fits the card type from getCCType, and otherwise returns the
     * message to show. A first character other than 3 to 6 gives no type and the invalid-number
     * message. Type 3 needs exactly 15 characters, and types 4, 5 and 6 need 16.
     */
    private String valideCardNumberLenth(String cardNumber) {
        String returnString = null;

        int cardLenth = cardNumber.length();
        String type = getCCType(cardNumber);

        if (StringUtil.isEmpty(type)) {
            returnString = getString(R.string.message_credit_number_is_invalid);
        } else {
            if (type.equalsIgnoreCase(CardType_3)
                    || type.equalsIgnoreCase(CardType_4)
                    || type.equalsIgnoreCase(CardType_5)
                    || type.equalsIgnoreCase(CardType_6)) {
                if (type.equalsIgnoreCase(CardType_3)) {
                    if (cardLenth != 15)
                        returnString = getString(R.string.message_credit_must_15_digits);
                } else if (type.equalsIgnoreCase(CardType_4) || type.equalsIgnoreCase(CardType_5)
                        || type.equalsIgnoreCase(CardType_6)) {
                    if (cardLenth != 16)
                        returnString = getString(R.string.message_credit_must_16_digits);
                }
            } else {
                returnString = getString(R.string.message_credit_number_is_notmath);
            }
        }
        return returnString;
    }

    /**
     * Checks the final digit with the Luhn algorithm. For "79927398713" the digits before the 3
     * are taken from the right, and every other one is doubled starting with the 1: 2, 7, 16→7, 9,
     * 6, 7, 4, 9, 18→9, 7. They sum to 67, and (10 − 7) % 10 = 3 matches the last digit.
     */
    private boolean isCheckerModeCreditCard(String cardNumber) {
        boolean isValid = true;

        // Substring variables (Substring excludes last digit)
        String ccNo = cardNumber.substring(0, cardNumber.length() - 1);
        // Expects a string of at least one digit. Integer.parseInt throws NumberFormatException on
        // any other character.
        int last = Integer.parseInt(cardNumber.substring(cardNumber.length() - 1, cardNumber.length()));
        int sum = 0;
        int digit = 0;
        int value = 0;
        boolean flag = false;

        // Alternate doubling of every other digit using Luhn Algorithm
        while (ccNo.length() > 0) {
            digit = Integer.parseInt(ccNo.substring(ccNo.length() - 1, ccNo.length()));
            // ccNo is always a prefix of cardNumber, so taking one character fewer from cardNumber
            // drops the digit just read.
            ccNo = cardNumber.substring(0, ccNo.length() - 1);

            value = digit * (flag ? 1 : 2);

            if (value > 9) {
                // A doubled digit is at most 18, so this adds the tens digit, 1, to the units
                // digit: 16 gives 1 + 6 = 7.
                sum += Integer.parseInt(Integer.toString(value).substring(0, Integer.toString(value).length() - 1))
                        + (value % 10);
            } else {
                sum += value;
            }

            // Alternate between true and false
            flag = !flag ? true : false;
        }

        // The outer % 10 turns a sum that is already a multiple of ten into 0 instead of 10. A sum
        // of 70 expects a last digit of 0.
        int mod = (10 - (sum % 10)) % 10;
        if (mod != last) {
            isValid = false;
        }

        return isValid;
    }


    private boolean validateExpDate() {
        boolean isValid = false;
        // Both spinners have non-empty adapters from bindDate, so a selected item exists once the
        // form is bound.
        String monthString = mExpDateMonthSpinner.getSelectedItem().toString();
        String yearString = mExpDateYearSpinner.getSelectedItem().toString();
        int month = Integer.parseInt(monthString);
        int year = Integer.parseInt(yearString);
        if (verifyDateWithMonthAndYear(month, year)) {
            isValid = true;
        } else {
            MyToast.show(getActivity(), getString(R.string.message_credit_is_expired));
        }
        return isValid;
    }

    /**
     * Returns true while the card is still usable: a later year, or the current year with a month
     * not yet past. Calendar.MONTH counts from 0, hence the + 1, so a card expiring in the current
     * month passes.
     */
    private boolean verifyDateWithMonthAndYear(int month, int year) {
        boolean expiry = false;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        if (year > currentYear) {
            expiry = true;
        } else if (currentYear == year) {
            if (month >= currentMonth + 1) {
                expiry = true;
            }
        }

        return expiry;
    }

    /**
     * The checks run in order and stop at the first failure, so only one field shows an error or
     * the expiry toast appears at a time.
     */
    private boolean validateParams() {
        boolean isValid = true;
        isValid = validateName();
        if (isValid) {
            isValid = validateNumber();

            if (isValid) {
                isValid = validateExpDate();
            }
        }

        return isValid;
    }

    /**
     * Reads the form into the entity to post. In edit mode this is the selected entity itself,
     * changed in place, so its other fields are sent unchanged.
     */
    private UICreditCardPaymentInfoEntity buildParams() {
        String cardNumber = mCardNumberEditText.getText().toString().trim().replaceAll(" ", "");
        String holderName = mCardHolderNameEditText.getText().toString();
        String expMonth = mExpDateMonthSpinner.getSelectedItem().toString();
        String expYear = mExpDateYearSpinner.getSelectedItem().toString();

        UICreditCardPaymentInfoEntity newCreditCardInfo = null;
        if (mSelectedPaymentInfoEntity != null)
            newCreditCardInfo = mSelectedPaymentInfoEntity;
        else
            newCreditCardInfo = new UICreditCardPaymentInfoEntity();

        newCreditCardInfo.setCardNumber(cardNumber);
        newCreditCardInfo.setHolderName(holderName);
        newCreditCardInfo.setDefault(mSetDefaultBox.isChecked());
        // Every card is sent with the same fixed bank phone value.
        newCreditCardInfo.setBankPhone("8888888888");

        // The four-digit year is cut to its last two digits, giving the same month/two-digit-year
        // form that bindDate parses.
        newCreditCardInfo.setExpirationDate(expMonth + "/" + expYear.substring(2));
        // The payterms code is the type code from the number's first digit. A masked number
        // starting with "*" gets null here.
        newCreditCardInfo.setPaytermsCode(getCCType(cardNumber));
        // An edited card keeps its transaction number. A new card sends 0, and the add response's
        // body replaces it in submitData.
        if (mSelectedPaymentInfoEntity != null)
            newCreditCardInfo.setTransactionNumber(mSelectedPaymentInfoEntity.getTransactionNumber());
        else
            newCreditCardInfo.setTransactionNumber(0);
        return newCreditCardInfo;
    }

    private static final String CardType_3 = "004";

    private static final String CardType_4 = "001";

    private static final String CardType_5 = "002";

    private static final String CardType_6 = "003";

    /**
     * Maps only the first character to a type code: 3, 4, 5 and 6 each have a code, and anything
     * else gives null. Callers pass a non-empty string, because substring(0, 1) of an empty string
     * throws.
     */
    public static String getCCType(String cardNumber) {
        String ccType = null;
        String tempFirstValue = cardNumber.substring(0, 1);
        try {
            int tempValue = Integer.parseInt(tempFirstValue);
            switch (tempValue) {
                case 3:
                    ccType = CardType_3;
                    break;
                case 4:
                    ccType = CardType_4;
                    break;
                case 5:
                    ccType = CardType_5;
                    break;
                case 6:
                    ccType = CardType_6;
                    break;
            }
        } catch (NumberFormatException e) {
        }
        return ccType;
    }

    /**
     * Nothing is sent when validation fails. The failing field's error or the expiry toast is the
     * only feedback.
     */
    public void addOrEditPaymentType() {
        if (validateParams()) {
            submitData(buildParams());
        }
    }

    private void submitData(final UICreditCardPaymentInfoEntity creditCardEntity) {
        showProgressDialog();
        // The customer number from LoginManager is placed in each request path, so a logged-in
        // customer is required.
        int customerID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
        String url = null;
        Type type = null;
        // Edit mode posts to the update path, and its response body is a Boolean. Add mode posts
        // to the add path, and its response body is an Integer, the new card's transaction number.
        if (mSelectedPaymentInfoEntity != null) {
            url = HttpConfig
                    .getSSLHost()
                    .appendPath("customers/" + customerID + "/creditcards.egg/update")
                    .build().toString();
            type = new TypeToken<MessageEntity<Boolean>>() {
            }.getType();
            NeweggHttpClient.getClient().postJson(url, creditCardEntity,
                    new NeweggResponseHandler<MessageEntity<Boolean>>(type) {
                        @Override
                        public void onSuccess(MessageEntity<Boolean> result) {
                            super.onSuccess(result);
                            hideProgressDialog();
                            if (mOnActionCompleteListener != null) {
                                // Only the response code decides the result. The Boolean body is
                                // not read.
                                if (result.getCode().equalsIgnoreCase("000")) {
                                    mOnActionCompleteListener.onEditCompleted(true);
                                } else
                                    mOnActionCompleteListener.onEditCompleted(false);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            hideProgressDialog();
                            // Both failure overloads hide the dialog, show a toast and report
                            // false, so the caller hears once whichever overload the client calls.
                            MyToast.show(getActivity(), getErrorDescption(error));

                            if (mOnActionCompleteListener != null) {
                                mOnActionCompleteListener.onEditCompleted(false);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            hideProgressDialog();
                            MyToast.show(getActivity(), getErrorDescption(error));

                            if (mOnActionCompleteListener != null) {
                                mOnActionCompleteListener.onEditCompleted(false);
                            }
                        }
                    });
        } else {
            url = HttpConfig.getSSLHost().appendPath("customers/" + customerID + "/creditcards.egg/addV2")
                    .build().toString();
            type = new TypeToken<MessageEntity<Integer>>() {
            }.getType();
            NeweggHttpClient.getClient().postJson(url, creditCardEntity,
                    new NeweggResponseHandler<MessageEntity<Integer>>(type) {
                        @Override
                        public void onSuccess(MessageEntity<Integer> result) {
                            super.onSuccess(result);
                            hideProgressDialog();
                            if (mOnActionCompleteListener != null) {
                                if (result.getCode().equalsIgnoreCase("000")) {
                                    // The server-assigned number is stored on the sent entity
                                    // before it is handed to the listener, so later edits or
                                    // removals can use it.
                                    creditCardEntity.setTransactionNumber(result.getBody());
                                    mOnActionCompleteListener.onAddCompleted(true, creditCardEntity);
                                } else
                                    mOnActionCompleteListener.onAddCompleted(false, null);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            hideProgressDialog();
                            MyToast.show(getActivity(), getErrorDescption(error));

                            if (mOnActionCompleteListener != null) {
                                mOnActionCompleteListener.onAddCompleted(false, null);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            hideProgressDialog();
                            MyToast.show(getActivity(), getErrorDescption(error));

                            if (mOnActionCompleteListener != null) {
                                mOnActionCompleteListener.onAddCompleted(false, null);
                            }
                        }
                    });
        }
    }

    /**
     * Chooses a message from the response and the mode. A null response gives a failure text for
     * the mode. A true body gives a success text. A false body uses the server description when
     * present, and otherwise a failure text. Delete wording applies only when a card is selected.
     */
    private String getActionResultMessage(MessageEntity<Boolean> item, boolean isDeleteAddress) {
        String message = null;
        if (item == null) {
            if (mSelectedPaymentInfoEntity != null) {
                if (isDeleteAddress) {
                    message = "Delete Payment Type failure.";
                } else {
                    message = "Edit Payment Type failure.";
                }
            } else {
                message = "Add Payment Type failure.";
            }
        } else if (mSelectedPaymentInfoEntity != null) {
            // getBody is unboxed here, so the response body must be set whenever item is non-null.
            if (item.getBody())
                if (isDeleteAddress) {
                    message = "Delete Payment Type Successfully.";
                } else {
                    message = "Edit Payment Type Successfully.";
                }
            else if (!StringUtil.isEmpty(item.getDescription())) {
                message = item.getDescription();
            } else if (isDeleteAddress) {
                message = "Delete Payment Type failure.";
            } else {
                message = "Edit Payment Type failure.";
            }
        } else {
            if (item.getBody())
                message = "Add Payment Type Successfully.";
            else if (!StringUtil.isEmpty(item.getDescription())) {
                message = item.getDescription();
            } else {
                message = "Add Payment Type failure.";
            }
        }

        return message;
    }

    /**
     * Relies on the fragment having been opened with a selected card, because that entity is the
     * request body and is used without a null check.
     */
    public void deletePaymentType() {
        showProgressDialog();
        int customerID = LoginManager.getInstance().getCustomerInfo().getCustomerNumber();
        String url = HttpConfig.getSSLHost().appendPath("customers/" + customerID + "/creditcards.egg/remove")
                .build().toString();
        Type type = new TypeToken<MessageEntity<Boolean>>() {
        }.getType();

        UICreditCardPaymentInfoEntity params = mSelectedPaymentInfoEntity;
        params.setHolderName(mSelectedPaymentInfoEntity.getHolderName());
        NeweggHttpClient.getClient().postJson(url, params,
                new NeweggResponseHandler<MessageEntity<Boolean>>(type) {
                    @Override
                    public void onSuccess(MessageEntity<Boolean> result) {
                        super.onSuccess(result);
                        hideProgressDialog();
                        if (mOnActionCompleteListener != null) {
                            // As with edits, the result comes from the code "000" alone. Every
                            // failure path reports false after hiding the dialog.
                            if (result.getCode().equalsIgnoreCase("000")) {
                                mOnActionCompleteListener.onRemoveCompleted(true);
                            } else
                                mOnActionCompleteListener.onRemoveCompleted(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        hideProgressDialog();
                        MyToast.show(getActivity(), getErrorDescption(error));

                        if (mOnActionCompleteListener != null) {
                            mOnActionCompleteListener.onRemoveCompleted(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        hideProgressDialog();
                        MyToast.show(getActivity(), getErrorDescption(error));

                        if (mOnActionCompleteListener != null) {
                            mOnActionCompleteListener.onRemoveCompleted(false);
                        }
                    }
                });
    }
}
