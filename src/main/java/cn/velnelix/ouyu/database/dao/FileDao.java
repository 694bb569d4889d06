/*
 * Data access for tb_ouyu_file rows keyed by local_path. Every save, update and saveIfNotExist
 * first calls checkExtentionUpper on the file before delegating to the base class, and
 * countOfSameName counts stored rows sharing a file name so a caller can number duplicates.
 */
package cn.velnelix.ouyu.database.dao;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.util.FileUtil;

import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.List;

public class FileDao extends DaoInterface<OuYuFile> {
	public FileDao() {
		super(OuYuFile.class);
	}

	@Override
	protected String getUniqueId(OuYuFile ouyuFile) {
		return ouyuFile.local_path;
	}

	/**
	 * Files of one type, newest _id first; null if the query fails.
	 */
	public List<OuYuFile> getByType(int type) {
		try {
			return dao.queryBuilder().orderBy("_id", false).where().eq("type", type).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean save(OuYuFile ouYuFile) {
		ouYuFile.checkExtentionUpper();
		return super.save(ouYuFile);
	}

	@Override
	public boolean update(OuYuFile ouYuFile) {
		ouYuFile.checkExtentionUpper();
		return super.update(ouYuFile);
	}

	@Override
	public boolean saveIfNotExist(OuYuFile ouYuFile) {
		ouYuFile.checkExtentionUpper();
		return super.saveIfNotExist(ouYuFile);
	}

	/**
	 * 查询文件名历史重复的个数
	 */
	public int countOfSameName(String fileName) {
		// The template placeholders fileName_holder and extention_holder are replaced with
		// quote-doubled name parts; for "report.pdf" it counts report.pdf and names like
		// report(1).pdf, where % in the like also matches any other text inside the brackets.
		final String holder = "_holder";
		String fileNameNoExt = FileUtil.getFileNameNoExtension(fileName);
		String ext = FileUtil.getExterntionName(fileName);

		String sql = "select count(*) from tb_ouyu_file where " +
				"(filename='fileName_holder.extention_holder' or filename like 'fileName_holder(%).extention_holder') and filename not like 'fileName_holder%('";
		sql = sql.replace("fileName" + holder, fileNameNoExt.replace("'", "''"))
				.replace("extention" + holder, ext.replace("'", "''"));
		int count = 0;
		try {
			GenericRawResults<String[]> results = dao.queryRaw(sql);
			String[] values = null;
			if (results == null) {
				values = null;
			}
			else {
				values = results.getFirstResult();
			}
			if (values != null && !TextUtils.isEmpty(values[0])) {
				count = Integer.parseInt(values[0]);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	protected String getUniqueIdColumnName() {
		return "local_path";
	}
}
