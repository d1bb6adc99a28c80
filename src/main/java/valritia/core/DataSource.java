package valritia.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *   数据来源的抽象
 * </pre>
 */
public interface DataSource {
	/**
	 * 打开数据文件
	 * 
	 * @param name
	 *            数据文件名
	 * @return 数据文件的输入流
	 * @throws IOException
	 */
	InputStream open(String name) throws IOException;
}
