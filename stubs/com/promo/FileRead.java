// Stand-in for the cross-promotion library's FileRead (com.promo). No promotion list ships here,
// so the list it reads for any store is empty.
package com.promo;

import android.content.Context;

public class FileRead {

	public String readingFile(Context context, String store) {
		return "";
	}
}
