/*
 * RxJava map step that reads the whole response body as a string, decrypts it, and trims
 * surrounding whitespace and control characters. The body can be read this way only once.
 */
package cc.call.international.phone.wifi.calling.component.encryption;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class EncryptionFun implements Function<ResponseBody, String> {

	@Override
	public String apply(ResponseBody body) throws Exception {
		return Encryption.java_openssl_decrypt(body.string()).trim();
	}
}
