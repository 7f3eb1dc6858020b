package zwwl.business.mine.presentation.view.fragment

import android.view.View

import business.interfaces.BusinessTransfer

object  MagicSpaceClickListener :View.OnClickListener {
    override fun onClick(p0: View?) {
        BusinessTransfer.`$`().magicSpaceBusiness.jumpMagicSpacePage()
    }

}
