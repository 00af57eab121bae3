/*
 * Reads one named sheet of an .xls or .xlsx file with Apache POI and copies it into an
 * ExcelViewTable as rows of strings. The constructor does all the work: it picks the workbook type
 * from the file extension, finds the sheet, and passes its row iterator to injectData. injectData
 * sets the columns from the first row and then appends the remaining rows.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelReader {

	public class CannotReadExcelFileException extends Exception {

		public CannotReadExcelFileException(String msg) {
			super(msg);
		}

	}

	// ----- Constructors -----

	public ExcelReader(ExcelViewTable anExcelViewTable, File anExcelFile, String aSheetName, boolean hasHeaderRow)
			throws CannotReadExcelFileException, IOException {

		FileInputStream fs = new FileInputStream(anExcelFile);
		// The extension match ignores case: "DATA.XLS" uses the HSSF reader and "data.xlsx" the
		// XSSF reader. Any other extension throws CannotReadExcelFileException.
		if (FilenameUtils.getExtension(anExcelFile.getName()).equalsIgnoreCase("xls")) {
			HSSFWorkbook wb = new HSSFWorkbook(fs);

			HSSFSheet sheet = wb.getSheet(aSheetName);

			// getSheet matches the sheet name exactly; a missing sheet is reported instead of
			// read.
			if (sheet == null)
				throw new CannotReadExcelFileException("Sheet " + aSheetName + " does not exist");

			Iterator<Row> rows = sheet.iterator();
			injectData(rows, anExcelViewTable, anExcelFile, aSheetName, hasHeaderRow);
		} else if (FilenameUtils.getExtension(anExcelFile.getName()).equalsIgnoreCase("xlsx")) {
			XSSFWorkbook wb = new XSSFWorkbook(fs);

			XSSFSheet sheet = wb.getSheet(aSheetName);

			if (sheet == null)
				throw new CannotReadExcelFileException("Sheet " + aSheetName + " does not exist");

			Iterator<Row> rows = sheet.iterator();

			injectData(rows, anExcelViewTable, anExcelFile, aSheetName, hasHeaderRow);

		} else {
			fs.close();
			throw new CannotReadExcelFileException("Invalid file extension");

		}

		fs.close();
	}

	// ----- Private instance methods -----

	/**
	 * Liest die Daten aus den Übergebenen rows und steckt sie in anExcelViewTable.
	 * Falls hasHeaderRow = true, interpretiert diese Methode die erste Zeile als
	 * Header.
	 */
	private void injectData(Iterator<Row> rows, ExcelViewTable anExcelViewTable, File anExcelFile, String aSheetName,
			boolean hasHeaderRow) throws CannotReadExcelFileException, IOException {
		if (!rows.hasNext())
			throw new CannotReadExcelFileException("Sheet " + aSheetName + " is empty");

		// Lese Zeile 1

		Row row = rows.next();

		// verarbeite erste Zeile

		Iterator<Cell> cells = row.cellIterator();
		List<String> headers = new ArrayList<String>();
		while (cells.hasNext()) {
			Cell cell = cells.next();
			// zwinge jede Zelle als String verarbeitet zu werden
			cell.setCellType(CellType.STRING);
			// Because of the forced type, numeric and date cells come back as their text instead
			// of making getStringCellValue fail.
			headers.add(cell.getStringCellValue());
		}

		// The first row fixes the column count. Example: a first row "Name","Age" with
		// hasHeaderRow true gives columns Name and Age. With false it gives two unnamed columns,
		// and "Name","Age" becomes the first data line. setnewHeaders wipes all rows, so it must
		// run before addLine.
		if (hasHeaderRow) {
			anExcelViewTable.setnewHeaders(headers.toArray(new String[0]));
		} else {
			// The header strip is hidden through the table's grandparent, which must be a
			// JScrollPane (table in its viewport), or the cast fails.
			anExcelViewTable.setnewHeaders(new String[headers.size()]);
			anExcelViewTable.addLine(headers.toArray(new String[0]));
			((JScrollPane) anExcelViewTable.getParent().getParent()).getColumnHeader().setVisible(false);
			anExcelViewTable.setResizable(true, true);
		}

		// verarbeite restliche Zeilen
		while (rows.hasNext()) {
			cells = rows.next().cellIterator();
			List<String> line = new ArrayList<String>();
			while (cells.hasNext()) {
				Cell cell = cells.next();
				// zwinge jede Zelle als String verarbeitet zu werden
				cell.setCellType(CellType.STRING);
				line.add(cell.getStringCellValue());
			}
			// DefaultTableModel pads or cuts each line to the column count, so cells past the
			// first row's width are dropped.
			anExcelViewTable.addLine(line.toArray(new String[0]));
		}

		// Runs once all rows are in, so packAll sizes every column to its full contents.
		anExcelViewTable.packAll();

	}

}
