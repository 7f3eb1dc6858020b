package zwwl.business.mine.presentation.view.record

import service.interfaces.ServiceTransfer

/**
 * The study-record page of the mine page.
 */
object RecordUrlProvider {
    fun getUrl(): String = ServiceTransfer.`$`().baseApi.buildH5Url("studyRecord")
}
