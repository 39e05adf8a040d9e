package app.task

import android.text.TextUtils
import android.view.View
import com.drasavik.main.ui.view.AddLayout

/** Click listener chosen by id; 1 (the id its callers use) clears or resets an AddLayout. */
class ClickHandler(val captured: Any, val id: Int): View.OnClickListener{
    override fun onClick(v: View?) {
        when(id){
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
        }
    }

}
