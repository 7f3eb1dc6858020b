package zwwl.business.mine.presentation.view.fragment

import android.view.View

import business.interfaces.BusinessTransfer

object  MagicSpaceClickListener :View.OnClickListener {
    override fun onClick(v: View?) {
        BusinessTransfer.`$`().magicSpaceBusiness.jumpMagicSpacePage()
    }

}
