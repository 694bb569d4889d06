/*
 * Shows the device's hotspot name and password and lets a user whose user_type is 0 change them.
 * Loading runs through initLazyAction, which shows a progress bar and calls mViewModel.init(). The
 * view model then posts to box_hot or box_hot_error, and the observers hide the progress bar and
 * fill in or blank out the two fields. Pressing confirm checks both fields and calls updateBoxHot.
 * A success toasts and closes the screen. Input filters on both fields reject Chinese characters
 * and a set of symbols, and the name filter also caps the name at 32 characters.
 */
package com.tc.pbox.moudel.account.view.activity.box_hot_point

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.tc.pbox.R
import com.tc.pbox.databinding.ActivityBoxHotPointBinding
import com.tc.pbox.moudel.account.bean.BoxHotPointBean
import com.tc.pbox.new_base.BaseMvvmActivity
import com.tc.pbox.utils.ToastUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class BoxHotPointActivity : BaseMvvmActivity<BoxHotViewModel, ActivityBoxHotPointBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_box_hot_point

    /**
     * Every observer hides the progress bar first, so a load or update ends its spinner whether it
     * succeeds or fails.
     */
    override fun observeLiveData() {
        mViewModel.box_hot.observe(this, object : Observer<BoxHotPointBean?> {
            override fun onChanged(t: BoxHotPointBean?) {
                hideProgressBar()
                // A null bean, which happens when the server sent no data, leaves the fields as
                // they are.
                t ?: return
                // If either value is empty, both inputs are hidden and their placeholder lines are
                // shown, so a half-filled pair is never displayed.
                if (TextUtils.isEmpty(t.account) || TextUtils.isEmpty(t.password)) {
                    mViewDataBind.clInput1.etName.visibility = View.INVISIBLE
                    mViewDataBind.clInput2.etName.visibility = View.INVISIBLE
                    mViewDataBind.clInput1.line1.visibility = View.VISIBLE
                    mViewDataBind.clInput2.line1.visibility = View.VISIBLE
                } else {
                    mViewDataBind.clInput1.etName.visibility = View.VISIBLE
                    mViewDataBind.clInput2.etName.visibility = View.VISIBLE
                    mViewDataBind.clInput1.line1.visibility = View.INVISIBLE
                    mViewDataBind.clInput2.line1.visibility = View.INVISIBLE
                    mViewDataBind.clInput1.etName.setText(t.account)
                    mViewDataBind.clInput2.etName.setText(t.password)
                }
            }
        })
        mViewModel.box_hot_error.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                hideProgressBar()
                ToastUtils.showToast("error " + t)
            }
        })
        mViewModel.box_bot_update_ok.observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                hideProgressBar()
                ToastUtils.showToast("热点更新成功")
                // The Boolean value is not read; any emission counts as success.
                finish()
            }
        })
        mViewModel.box_bot_update_error.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                hideProgressBar()
                ToastUtils.showToast("error " + t)
            }
        })
    }

    override fun initLazyAction() {
        showProgressBar()
        mViewModel.init()
    }

    /**
     * Returns true as soon as any character falls in U+4E00–U+9FA5. For example, "ab中" returns
     * true at its third character, while an empty string returns false.
     */
    fun isChinese(str: String): Boolean {
        if (str.length == 0) {
            return false
        }
        val chars = str.toCharArray() //将字符串以字符的形式存到一个数组中
        for (ch in chars) { //逐个判断字符是否为汉字
            if (ch >= 0x4E00.toChar() && ch <= 0x9FA5.toChar()) { //判断这个字符的范围，如果在这个范围内，那么它就是一个汉字
                return true //只要字符串中存在一个汉字就返回true
            }
        }
        return false
    }

    override fun afterCreate() {
        // A missing extra gives -1, which is handled like any other non-zero type: the fields are
        // read-only and submission is refused.
        val userType = intent.getIntExtra("user_type", -1)
        mViewDataBind.clTop.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        mViewDataBind.clTop.tvTitle1.setText(R.string.box_hot_point_title)
        // 只有管理员（user_type 为 0）可以编辑
        if (userType != 0) {
            // Turning off focus only blocks typing. The delete buttons below can still clear the
            // text, which is why the confirm handler checks userType again.
            mViewDataBind.clInput1.etName.setFocusable(false)
            mViewDataBind.clInput2.etName.setFocusable(false)
        } else {
            mViewDataBind.clInput1.etName.setFocusable(true)
            mViewDataBind.clInput2.etName.setFocusable(true)
        }
        mViewDataBind.clInput1.delText.setOnClickListener {
            mViewDataBind.clInput1.etName.setText("")
        }
        mViewDataBind.clInput2.delText.setOnClickListener {
            mViewDataBind.clInput2.etName.setText("")
        }
        mViewDataBind.clTop.tvRight.setText(R.string.action_ok)
        mViewDataBind.clTop.tvRight.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (userType != 0) {
                    ToastUtils.showLongToast(this@BoxHotPointActivity, "只有管理员才能修改AP热点账号密码")
                    return
                }
                // The length is checked after trimming and is counted in UTF-16 chars. For
                // example, "  ab " becomes "ab" (length 2) and is accepted.
                val ssid = mViewDataBind.clInput1.etName.text.toString().trim()
                if (ssid.length == 0) {
                    ToastUtils.showLongToast(this@BoxHotPointActivity, "热点名称必须包含至少1个字符")
                    return
                }
                if (ssid.length > 32) {
                    ToastUtils.showLongToast(this@BoxHotPointActivity, "热点名称最多不超过32个字符")
                    return
                }
                val password = mViewDataBind.clInput2.etName.text.toString().trim()
                // Only a minimum is checked; nothing here or in filter2 limits the password's
                // maximum length.
                if (password.length < 8) {
                    ToastUtils.showLongToast(this@BoxHotPointActivity, "密码必须包含至少8个字符")
                    return
                }
                // These re-read the same fields with the same trim, so they hold the values that
                // were just validated.
                val content1 = mViewDataBind.clInput1.etName.text.toString().trim()
                val content2 = mViewDataBind.clInput2.etName.text.toString().trim()
                // One of the two update observers hides this spinner.
                showProgressBar("更新中")
                mViewModel.updateBoxHot(content1, content2)
            }
        })

        //输入热点名称的过滤器
        val filter1 = object : InputFilter {
            var emoji =
                Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\\\\[\\\\]:<>/?&<>!#|\uff1f*'\"]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)


            // Returning "" drops the whole insertion, and returning null accepts it unchanged. The
            // checks run in order: Chinese, then length, then symbols. The first check that fails
            // decides the result.
            override fun filter(
                src: CharSequence,
                srcStart: Int,
                srcEnd: Int,
                dest: Spanned,
                dstStart: Int,
                dstEnd: Int
            ): CharSequence? {
                // The matcher scans all of src, not only the range from srcStart to srcEnd.
                val matcher: Matcher = emoji.matcher(src)
                val sourceLen = srcEnd - srcStart
                val destLen = dest.length - (dstEnd - dstStart)
                if (isChinese(src.toString())){
                    Toast.makeText(this@BoxHotPointActivity, "不支持中文输入", Toast.LENGTH_LONG).show()
                    return ""
                }
                // The insertion is dropped, not truncated. With 30 chars present, a 3-char paste
                // gives 33, so the field stays at 30. Any selected text being replaced is not
                // counted in the current length.
                if (sourceLen + destLen > 32) {
                    return ""
                }
                if (matcher.find()) {
                    Toast.makeText(this@BoxHotPointActivity, "不支持输入表情或特殊字符", Toast.LENGTH_LONG)
                        .show()
                    return ""
                }
                return null
            }
        }


        //输入热点密码的过滤器
        val filter2 = object : InputFilter {
            var emoji =
                Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\\\\[\\\\]:<>/?&<>!#|\uff1f*'\"]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)

            // Same rules as filter1, but with no length check, so any length passes.
            override fun filter(
                src: CharSequence,
                srcStart: Int,
                srcEnd: Int,
                dest: Spanned,
                dstStart: Int,
                dstEnd: Int
            ): CharSequence? {
                val matcher: Matcher = emoji.matcher(src)
                if (isChinese(src.toString())){
                    Toast.makeText(this@BoxHotPointActivity, "不支持中文输入", Toast.LENGTH_LONG).show()
                    return ""
                }
                if (matcher.find()) {
                    Toast.makeText(this@BoxHotPointActivity, "不支持输入表情或特殊字符", Toast.LENGTH_LONG)
                        .show()
                    return ""
                }
                return null
            }
        }
        // Assigning the array replaces any filters the layout already put on these fields.
        mViewDataBind.clInput1.etName.filters = arrayOf(filter1)
        mViewDataBind.clInput2.etName.filters = arrayOf(filter2)

        mViewDataBind.clInput1.tvTitle.setText("热点名称：")
        mViewDataBind.clInput1.tvMsg.setText("最多不超过32个字符")
        mViewDataBind.clInput2.tvTitle.setText("热点密码：")
        mViewDataBind.clInput2.tvMsg.setText("必须包含至少8个字符，更改密码将断开现已连接的所有设备")
        // afterTextChanged also fires for setText from the load observer and from the delete
        // buttons, so clearing a field hides its delete button.
        mViewDataBind.clInput1.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable) {
                mViewDataBind.clInput1.delText.visibility = if (p0.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        mViewDataBind.clInput2.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable) {
                mViewDataBind.clInput2.delText.visibility = if (p0.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }
}
