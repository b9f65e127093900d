/*
 * An ArrayList prefilled with three payment option labels in fixed order.
 */
package cn.telbero.utils;

import java.util.ArrayList;

final class PaymentOptionList extends ArrayList<String> {
	
	PaymentOptionList() {
		add("我请客");
		add("求请客");
		add("AA制");
	}

}
