/*
 * Holds one shop entry and turns it into a list title. The price always shows two decimals.
 */
package hll.valritia.act;

import java.util.Locale;

/**
 * 商品：名称、价格（美元）和商品ID
 */
final class ShopItem {
	private final String name; // 商品名称
	private final double price; // 商品价格
	private final int id; // 商品ID

	ShopItem(String name, double price, int id) {
		this.name = name;
		this.price = price;
		this.id = id;
	}

	public final int getId() {
		return this.id;
	}

	/**
	 * 商店列表中显示的标题，例如 "Get 1000 pts ($1.99)"
	 */
	@Override
	public final String toString() {
		// Locale.US keeps a decimal point on every device locale: 1.99 prints as "1.99" and 2
		// prints as "2.00".
		return this.name + " ($" + String.format(Locale.US, "%.2f", this.price) + ")";
	}
}
