/*
 * Shows linked devices in a RecyclerView, one item_linked_device row per device with its name and
 * unique device id in formatted strings, and passes a device to the injected callback when its
 * unlink icon is tapped. The rows come from the items list that ListDiffAdapter holds. The two
 * comparison overrides supply its identity and content checks. The callback is also exposed as a
 * Java field so Java code can read it.
 */
package app.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ValueCallback2
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.settings.domain.LinkedDevice

class LinkedDevicesAdapter(
    private val context: Context,
    private val devices: ValueCallback2<LinkedDevice>
) : ListDiffAdapter<LinkedDevice>() {

    /** The unlink callback as a Java field (read by the Java click listeners). */
    @JvmField
    val listener: ValueCallback2<LinkedDevice> = devices

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_linked_device, parent, false
        )
        // Every view of the item layout is required
        for (id in intArrayOf(
            R.id.iv_linked_device,
            R.id.iv_unlink_device,
            R.id.tv_model_name,
            R.id.tv_model_number
        )) {
            // All four ids are checked at inflation, so a layout missing any of them throws
            // NullPointerException naming the resource here instead of failing later in the
            // holder. iv_linked_device is checked even though the holder never reads it.
            if (view.findViewById<View>(id) == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
            }
        }
        return LinkedDeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LinkedDeviceViewHolder
        val device = items[holder.bindingAdapterPosition]
        holder.modelName.text = context.getString(
            R.string.label_model_name_model_name,
            device.name
        )
        holder.modelNumber.text = context.getString(
            R.string.label_model_number_model_number,
            device.uniqueDeviceId
        )
        // A new listener is set on each bind and captures this device, so a recycled row reports
        // the device it now shows, not the one it showed before.
        holder.unlinkButton.setOnClickListener { devices.accept(device) }
    }

    override fun areContentsTheSame(oldItem: LinkedDevice, newItem: LinkedDevice): Boolean {
        // All three fields must match for a row to count as unchanged. For example, a rename with
        // the same id and unique id makes this false while areItemsTheSame stays true.
        return oldItem.id == newItem.id && oldItem.name == newItem.name
                && oldItem.uniqueDeviceId == newItem.uniqueDeviceId
    }

    override fun areItemsTheSame(oldItem: LinkedDevice, newItem: LinkedDevice): Boolean {
        // Identity is the id alone.
        return oldItem.id == newItem.id
    }

    /**
     * The three views it writes are looked up once per holder; the checks in onCreateViewHolder
     * ensure they exist.
     */
    class LinkedDeviceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val modelName: MaterialTextView = itemView.findViewById(R.id.tv_model_name)
        val modelNumber: MaterialTextView = itemView.findViewById(R.id.tv_model_number)
        val unlinkButton: AppCompatImageView = itemView.findViewById(R.id.iv_unlink_device)
    }
}
