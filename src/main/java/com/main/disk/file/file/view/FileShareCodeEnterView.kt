/*
 * Shows a row of single-character EditText cells that together collect a share code. The cell
 * count, allowed characters, input type and digits-only flag come from styled attributes when the
 * view is built, and setNumberLength or setInputType rebuild all cells. Typing in or focusing a
 * cell posts a Refresher, which moves focus to the first empty cell and then reports the joined
 * text to the listener. The delete key clears the last filled cell and reports as well. Every cell
 * uses this view as its text watcher, focus listener and key listener.
 */
package com.main.disk.file.file.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.View.OnKeyListener
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidwheelview.dusunboy.github.com.library.d.b_2
import com.main.common.utils.ReflectionUtils
import com.oblefen.androidclient.AppStyleables
import com.oblefen.androidclient.R

class FileShareCodeEnterView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TextWatcher,
    OnFocusChangeListener, OnKeyListener {

    /**
     * Number of cells. resultCode, deleteBackward and Refresher index children by it, so it has to
     * match the actual child count.
     */
    private var EditTextCount = 6
    /**
     * Time in milliseconds of the last cell cleared by deleteBackward, used to ignore a repeat
     * that comes within 100 ms.
     */
    var endTime: Long = 0

    private val hintTxt = "\u4E00"
    private var cellWidth = b_2.a(context, 35f)
    private var textColor = Color.BLACK
    private var textSize = 24f
    private var viewId = R.drawable.file_share_et_bg_code
    private var cursorId = R.drawable.file_share_et_cursor
    private var enterWatcher: StringResultListener? = null

    /**
     * Serves as the accepted characters for the key listener, but only while digitsOnly is true.
     */
    private var digits = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"
    private var inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    private var digitsOnly = true

    /**
     * This block has to stay after the property initializers above. They run in text order, so if
     * this block moved up, they would overwrite the values that loadAttributes reads.
     */
    init {
        gravity = Gravity.CENTER_HORIZONTAL
        loadAttributes()
    }

    override fun afterTextChanged(s: Editable) {
        // With digitsOnly false no key listener filters input, so a non-alphanumeric character is
        // removed here. The listener then gets the no-argument onComplete, and no refresh is
        // posted.
        if (!digitsOnly && !TextUtils.isEmpty(s)) {
            if (!s.toString().matches("[A-Za-z0-9]".toRegex())) {
                s.delete(0, 1)
                enterWatcher?.onComplete()
                return
            }
        }
        if (s.isNotEmpty()) {
            // Reading this property posts a Refresher; the value itself is only Unit.
            instance
        }
    }

    /**
     * This getter works through its side effect: it captures the current child count and queues
     * the refresh to run after the current callback returns.
     */
    private val instance: Unit
        get() {
            val totalCount = childCount
            post(Refresher(this, totalCount))
        }

    /**
     * Returning false lets the key still get its default handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteBackward()
        }
        return false
    }

    /**
     * Walks from the last cell back to the first and clears the first non-empty cell it finds.
     * With six cells holding "a" and "b", cells 5 to 2 get the hint back, cell 1 is cleared and
     * focused, and the listener receives "a". Cell 0 gets no hint when it is skipped.
     */
    private fun deleteBackward() {
        val cur = System.currentTimeMillis()
        for (i in EditTextCount - 1 downTo 0) {
            val editText = getChildAt(i) as EditText
            // A call within 100 ms of the previous clear returns here, before the listener is
            // notified.
            if (cur - endTime < 100) return
            if (editText.text!!.isEmpty()) {
                if (i != 0) {
                    editText.hint = hintTxt
                }
                continue
            }
            editText.hint = ""
            editText.setText("")
            editText.isCursorVisible = true
            editText.requestFocus()

            endTime = cur
            break
        }
        notifyListener()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (hasFocus) {
            true -> {
                instance
            }

            else -> {}
        }
    }

    /**
     * Changes only the count. Unlike setNumberLength, it leaves the existing cells in place.
     */
    var mEtNumber: Int
        get() = EditTextCount
        set(count) {
            EditTextCount = count
        }

    private fun loadAttributes() {
        val a = context.obtainStyledAttributes(attrs, AppStyleables.FileShareCodeEnterView)
        // Index 1 holds the cell count, 0 the allowed characters, 2 the input type and 3 the
        // digits-only flag. Missing values keep 6, the current digits, the current input type and
        // true.
        EditTextCount = a.getInteger(1, 6)
        val digits = a.getString(0)
        inputType = a.getInt(2, inputType)
        digitsOnly = a.getBoolean(3, true)
        if (!TextUtils.isEmpty(digits)) {
            this.digits = digits!!
        }
        a.recycle()
        createEditTexts()
    }

    private fun createEditTexts() {
        for (i in 0 until EditTextCount) {
            val editText = EditText(context)
            styleEditText(editText, i)

            addView(editText)
            if (i == 0) {
                editText.isFocusable = true
            }
        }
    }

    /**
     * 设置一共多少位
     */
    fun setNumberLength(length: Int) {
        EditTextCount = length
        removeAllViews()
        createEditTexts()
    }

    /**
     * The cells are rebuilt because the input type is applied only while a cell is being styled.
     */
    fun setInputType(inputType: Int) {
        this.inputType = inputType
        removeAllViews()
        createEditTexts()
    }

    private fun styleEditText(edt: EditText, index: Int) {
        val margin: Int = b_2.a(context, 4f)

        val layoutParams = LayoutParams(cellWidth, cellWidth)

        layoutParams.topMargin = margin
        layoutParams.bottomMargin = margin
        layoutParams.rightMargin = margin
        layoutParams.rightMargin = margin
        layoutParams.gravity = Gravity.CENTER
        edt.layoutParams = layoutParams

        edt.gravity = Gravity.CENTER
        // The cell's index doubles as its view id.
        edt.id = index
        edt.isCursorVisible = true
        edt.maxEms = 1
        edt.filters = arrayOf<InputFilter>(LengthFilter(1))
        edt.setTextColor(textColor)
        edt.textSize = textSize
        edt.hint = hintTxt

        if (digitsOnly) {
            edt.keyListener = DigitsKeyListener.getInstance(digits)
        }


        edt.setTextColor(Color.parseColor("#FF1A2734"))
        edt.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        edt.maxLines = 1
        // Set after the key listener, so the keyboard follows inputType while the digits listener
        // still filters keys.
        edt.setRawInputType(inputType)
        edt.setPadding(0, 0, 0, 0)
        edt.setBackgroundResource(0)
        // If the private field is missing or can't be set, the exception is ignored and the
        // default cursor stays.
        try {
            // Swap the cursor drawable through the private TextView field
            val cursorResField =
                ReflectionUtils.getDeclaredFieldSafely(TextView::class.java, "mCursorDrawableRes")
            cursorResField?.isAccessible = true
            cursorResField?.set(edt, cursorId)
        } catch (ignored: Exception) {

        }
        edt.addTextChangedListener(this)
        edt.onFocusChangeListener = this
        edt.setOnKeyListener(this)
    }

    override fun setEnabled(enabled: Boolean) {
        for (i in 0 until childCount) {
            val destView = getChildAt(i)
            destView.isEnabled = enabled
        }
    }

    /**
     * Joins the text of the first EditTextCount cells in order. Empty cells add nothing, so cells
     * holding "a", "" and "c" give "ac".
     */
    val resultCode: String
        get() {
            val sb = StringBuffer()
            for (i in 0 until EditTextCount) {
                val editText = getChildAt(i) as EditText
                sb.append(editText.text)
            }

            return sb.toString()
        }

    /**
     * Puts the same text into every cell, then gives focus and the cursor to the first cell and
     * hides the cursor in the others.
     */
    fun setText(text: CharSequence) {
        for (i in 0 until childCount) {
            val editText = getChildAt(i) as EditText
            editText.setText(text)
            if (i == 0) {
                editText.isCursorVisible = true
                editText.requestFocus()
                editText.hint = ""
            } else {
                editText.isCursorVisible = false
                editText.hint = hintTxt
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    internal class Refresher(
        var view: FileShareCodeEnterView,
        private var totalCount: Int
    ) : Runnable {
        /**
         * Hides the cursor in each filled cell from the left. At the first empty cell it shows the
         * cursor, focuses that cell and stops, so for "a", "b", "" focus lands on cell 2.
         */
        override fun run() {
            for (i in 0 until totalCount) {
                val editText = view.getChildAt(i) as EditText
                val editable = editText.text

                if (editable!!.isEmpty()) {
                    editText.isCursorVisible = true
                    editText.requestFocus()
                    editText.hint = ""
                    break
                }

                editText.hint = view.hintTxt
                editText.isCursorVisible = false
            }
            // The last cell is cut down to its final character if it holds more than one.
            val editText = view.getChildAt(view.EditTextCount - 1) as EditText
            val editable = editText.text
            if (editable!!.length > 1) {
                editText.setText(editable.subSequence(editable.length - 1, editable.length))
            }

            view.notifyListener()
        }
    }

    val inputTargetView: EditText
        get() = getChildAt(0) as EditText

    /**
     * Does nothing until setEnterWatcher has been called.
     */
    private fun notifyListener() {
        if (enterWatcher == null) return
        enterWatcher!!.onComplete(resultCode)
    }

    fun setEnterWatcher(enterWatcher: StringResultListener) {
        this.enterWatcher = enterWatcher
    }
}
