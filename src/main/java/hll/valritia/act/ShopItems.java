package hll.valritia.act;

import java.util.Vector;

/**
 * 商店物品管理类
 * 用于管理商店中的商品信息，如商品ID、名称、价格等
 */
public final class ShopItems {
	public Vector items = new Vector(); // 商品列表

	/**
	 * 获取指定ID的商品名称
	 *
	 * @param paramInt 商品ID
	 * @return 商品名称
	 */
	public final String getItemName(int paramInt) {
		String str = "";
		int i = 0;
		// 遍历商品列表，查找指定ID的商品
		while (true) {
			if (i >= this.items.size())
				break;
			if (((ShopItem)this.items.get(i)).getId() != paramInt) {
				++i;
			} else {
				// 找到商品，获取商品名称
				str = ((ShopItem)this.items.get(i)).toString();
				break;
			}
		}
		return str;
	}

	/**
	 * 添加商品
	 *
	 * @param paramString 商品名称
	 * @param paramDouble 商品价格
	 * @param paramInt 商品ID
	 * @return 是否添加成功
	 */
	public final boolean addItem(String paramString, double paramDouble, int paramInt) {
		int i = 0;
		// 创建新的商品对象
		ShopItem newItem = new ShopItem(paramString, paramDouble, paramInt);
		// 遍历商品列表，检查是否已存在相同ID的商品
		while (true) {
			if (i >= this.items.size()) {
				// 不存在相同ID的商品，添加到列表中
				this.items.add(newItem);
				return true;
			}
			if (((ShopItem)this.items.get(i)).getId() == newItem.getId())
				break;
			++i;
		}
		// 存在相同ID的商品，添加失败
		return false;
	}

	/**
	 * 获取所有商品的名称
	 *
	 * @return 商品名称数组
	 */
	public final CharSequence[] getItemNames() {
		int i = 0;
		// 创建商品名称数组
		CharSequence[] itemNames = new CharSequence[this.items.size()];
		// 遍历商品列表，获取商品名称
		while (true) {
			if (i >= this.items.size())
				return itemNames;
			itemNames[i] = ((ShopItem)this.items.get(i)).toString();
			++i;
		}
	}

	/**
	 * 获取指定索引的商品ID
	 *
	 * @param paramInt 商品索引
	 * @return 商品ID
	 */
	public final int getItemId(int paramInt) {
		return ((ShopItem)this.items.get(paramInt)).getId();
	}
}
