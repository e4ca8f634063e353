/*
 * Shows a bottom dialog that loads a product's take price explanation and fills its views with the
 * answer. newInstance stores string pairs as the arguments, and onViewCreated copies them into the
 * URL parameters of a GET request before queuing it. A usable answer reaches show, which fills the
 * title, price, tail text and info list. A failed or empty answer shows a toast and closes the
 * dialog. The lateinit views and the adapter are assigned in onCreateView, which runs before
 * onViewCreated, so they exist by the time show runs.
 */
package com.torvilia.xretail.brand.takeprice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dovar.dtoast.ToastUtil
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.takeprice.adapter.TakePriceInfoAdapter
import com.torvilia.xretail.brand.takeprice.model.TakePriceModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.fragment.BaseDialogFragment
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils

/**
 * Bottom dialog explaining a product's take price (route xr/dialog/take_price): the price, how it
 * is made up, and links. Every argument is sent with the request.
 */
class TakePriceFragment : BaseDialogFragment() {

    private lateinit var titleView: TextView
    private lateinit var priceView: TextView
    private lateinit var tailView: TextView
    private lateinit var adapter: TakePriceInfoAdapter

    override fun onStart() {
        super.onStart()
        // The window is styled here, not in onCreateView. A transparent background lets the layout
        // draw its own shape, and bottom gravity with MATCH_PARENT width pins the dialog across
        // the bottom edge.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The changed params only take effect once they are assigned back to the window.
            it.attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.brand_take_price_fragment, container, false)
        titleView = view.findViewById(R.id.take_price_title)
        priceView = view.findViewById(R.id.take_price_value)
        tailView = view.findViewById(R.id.take_price_tail)
        // dismissAllowingStateLoss lets the close button work even after the host's state has been
        // saved.
        view.findViewById<View>(R.id.take_price_close).setOnClickListener { dismissAllowingStateLoss() }
        val list = view.findViewById<RecyclerView>(R.id.take_price_infos)
        list.layoutManager = LinearLayoutManager(context)
        adapter = TakePriceInfoAdapter(context)
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = TakePriceRequest()
        arguments?.let { args ->
            for (key in args.keySet()) {
                val value = args.get(key)
                // A pair from newInstance with a null second value is stored as null, fails this
                // check, and is left out of the URL.
                if (value is String) {
                    request.addUrlParam(key, value)
                }
            }
        }
        request.setRequestListener(object : RequestListener<TakePriceModel> {
            override fun onSuccess(model: TakePriceModel?) {
                val data = model?.data
                // A null model, success false and missing data all count as failure. The toast
                // then shows the model's message, or an empty string when there is no model or
                // message, and the dialog closes.
                if (model == null || !model.success || data == null) {
                    ToastUtil.showToast(model?.message ?: "")
                    dismissAllowingStateLoss()
                    return
                }
                show(data)
            }

            override fun onError(e: Exception?) {
                // On a network error the dialog closes with no toast.
                dismissAllowingStateLoss()
            }

            override fun onComplete() {
            }
        })
        addRequestToQueue(request)
    }

    private fun show(data: TakePriceModel.Data) {
        ViewHelper.setText(titleView, data.title, View.GONE)
        val takePrice = data.takePrice
        // With no take price the price row is hidden, and the title, tail and list are still
        // filled.
        if (takePrice == null) {
            priceView.visibility = View.GONE
        } else {
            // The price text is prefix, "¥", the formatted price, then suffix, and a missing
            // prefix or suffix adds nothing. With prefix "From " and no suffix, the text becomes
            // "From ¥" followed by the formatted price.
            ViewHelper.setText(priceView, (takePrice.prefix ?: "") + "¥" + DensityUtils.formatPrice(takePrice.price, 100) + (takePrice.suffix ?: ""), View.GONE)
        }
        ViewHelper.setText(tailView, data.tailText, View.GONE)
        // The adapter's whole list is replaced, so every row is redrawn.
        adapter.infos = data.infos
        adapter.notifyDataSetChanged()
    }

    /** The take price explanation of a product. */
    class TakePriceRequest : BaseApiRequest<TakePriceModel>() {
        /**
         * The method and type are fixed per instance; the parameters are added per call in
         * onViewCreated.
         */
        init {
            setApiMethod("xretail.item.take.price.info")
            setRequestType(NetRequest.RequestType.GET)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(params: List<Pair<String, String?>>): TakePriceFragment {
            val bundle = Bundle()
            for (p in params) {
                // Pairs are keyed in a Bundle, so a later pair with the same key overwrites an
                // earlier one.
                bundle.putString(p.first, p.second)
            }
            return TakePriceFragment().apply { arguments = bundle }
        }
    }
}
