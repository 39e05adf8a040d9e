package app.task

import android.text.TextUtils
import android.view.View
import app.dialog.DialogUtils
import app.privacy.PrivacySheet
import com.inmobi.media.ie_2
import com.drasavik.main.ui.view.AddLayout
import io.bidmachine.PrivacySheetData

class ClickHandler(val captured: Any, val id: Int): View.OnClickListener{
    override fun onClick(v: View?) {
        when(id){
            0 ->{
                ie_2.b(captured as ie_2, v)
            }
            1 ->{
                val layout = (captured as AddLayout)
                // Empty text resets the layout. Otherwise the click only clears the text, so a
                // second click is needed to reset.
                if (TextUtils.isEmpty(layout.editText.text.toString())){
                    layout.reset()
                }else{
                    layout.editText.setText("")
                }
            }
            else ->{
                val data = captured as PrivacySheetData
                // v must be non-null here; a null view throws NullPointerException.
                val normalizedContext = DialogUtils.findDialogContext(v!!.context, v)
                PrivacySheet.show(normalizedContext, data.getPrivacySheetParams())
            }
        }
    }

}
