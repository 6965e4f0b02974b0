package cn.raldatro.agriculture.adapter;

import cn.raldatro.agriculture.callback.RequestCallback;

class SupportCallback extends RequestCallback {
	final SupportClickListener clickListener;

	SupportCallback(SupportClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Marks the item voted and raises its count, then disables the icon and shows the new count
	 * where the row still shows that item.
	 */
	public void onSupportSuccess(Void data) {
		clickListener.owner.items.get(clickListener.position).setUp(1);
		clickListener.owner.items.get(clickListener.position).addSupport();
		if (clickListener.holder.position == clickListener.position) {
			clickListener.holder.supportIcon.setEnabled(false);
			clickListener.holder.supportNumView
					.setText(clickListener.owner.items.get(clickListener.position).getSupport() + "");
		}
	}

	@Override
	public void onSuccess(Object data) {
		// Casts the request result to Void.
		onSupportSuccess((Void) data);
	}
}
