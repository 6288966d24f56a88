/*
 * Runs the main search window: the user types the start of a call, and the matching rows of the
 * local tentendata table fill a three-column grid of call, ten-ten and VP values. main first loads
 * the user preferences into Utility.userPrefs, because the constructor reads the window bounds
 * from them, then shows the frame and has Utility check the data files. The shared connection
 * Utility.mydata serves every search and is closed when the window closes, after the current
 * bounds are written back to the preferences.
 */
package com.lorrimex.ylissb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class YLISSBSearch extends JFrame {

	private static final long serialVersionUID = 3870215463190387461L;
	private JPanel contentPane;
	/**
	 * Left package-private; the tests in this package type into the field and read the grid
	 * through these two.
	 */
	JTextField textCall;
	JTable table;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// Must come before the frame is built, since the constructor calls getLeft,
					// getTop, getWidth and getHeight on it.
					Utility.userPrefs = new UserProps();
					YLISSBSearch frame = new YLISSBSearch();
					frame.setVisible(true);
					// Runs after setVisible, so the window is already on screen while the data
					// files are checked.
					Utility.CheckDataPath();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public YLISSBSearch() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(YLISSBSearch.class.getResource("/com/lorrimex/ylissb/ylissb.png")));
		setTitle("YLISSB Search");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The listener runs before EXIT_ON_CLOSE ends the program.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				Utility.userPrefs.setLeft(getX());
				Utility.userPrefs.setTop(getY());
				Utility.userPrefs.setWidth(getWidth());
				Utility.userPrefs.setHeight(getHeight());
				Utility.mydata.close();
			}
		});
		// Restores the bounds that the closing listener saved on the last run.
		setBounds(Utility.userPrefs.getLeft(), Utility.userPrefs.getTop(), Utility.userPrefs.getWidth(),
				Utility.userPrefs.getHeight());

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);

		JMenuItem mntmUpdateDataFiles = new JMenuItem("Update Data Files");
		mntmUpdateDataFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Utility.UpdateDataFiles();
			}
		});
		mnFile.add(mntmUpdateDataFiles);

		JMenuItem mntmConfiguration = new JMenuItem("Configuration");
		mntmConfiguration.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Config.main(YLISSBSearch.this);
			}
		});
		mnFile.add(mntmConfiguration);

		JMenuItem mntmExit = new JMenuItem("Exit");
		mntmExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Posts a closing event rather than exiting directly, so the listener saves the
				// bounds and closes the database before EXIT_ON_CLOSE ends the program.
				dispatchEvent(new WindowEvent(YLISSBSearch.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		mnFile.add(mntmExit);

		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);

		JMenuItem mntmAbout = new JMenuItem("About");
		mntmAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutBox.main(YLISSBSearch.this);
			}
		});
		mnHelp.add(mntmAbout);

		contentPane = new JPanel();
		contentPane.setBackground(new Color(255, 255, 224));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout(0, 0));

		JPanel searchPanel = new JPanel();
		searchPanel.setBackground(new Color(255, 255, 224));
		searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		contentPane.add(searchPanel, BorderLayout.NORTH);

		JLabel lblCall = new JLabel("Call");
		lblCall.setFont(new Font("Arial", Font.BOLD, 14));
		searchPanel.add(lblCall);

		// Enter in the field does the same as the Search button.
		ActionListener searchListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				search();
			}
		};

		textCall = new JTextField();
		textCall.addActionListener(searchListener);
		textCall.setFont(new Font("Arial", Font.PLAIN, 14));
		textCall.setColumns(12);
		searchPanel.add(textCall);

		JButton btnSearch = new JButton("Search");
		btnSearch.addActionListener(searchListener);
		btnSearch.setFont(new Font("Arial", Font.PLAIN, 14));
		searchPanel.add(btnSearch);

		// Starts with no rows; search fills it.
		table = new JTable(new DefaultTableModel(new String[] { "Call", "Ten-Ten", "VP" }, 0));
		table.setFont(new Font("Arial", Font.PLAIN, 14));
		contentPane.add(new JScrollPane(table), BorderLayout.CENTER);
	}

	protected void search() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Clears the previous results first, so a query that fails or returns nothing leaves an
		// empty grid.
		model.setRowCount(0);
		// The trimmed text plus a percent sign becomes the LIKE pattern, so typing " ab " looks
		// for calls starting with "ab"; the text is bound as a value, not pasted into the SQL.
		ResultSet rs = Utility.mydata.ExecuteQuery(
				"select call, tenten, vp from tentendata where call like ? order by call", textCall.getText().trim() + "%");
		try {
			// ExecuteQuery can return null, as when the table is missing; the check then skips the
			// loop and the grid stays empty.
			while (rs != null && rs.next())
				model.addRow(new Object[] { rs.getString("call"), rs.getString("tenten"), rs.getString("vp") });
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
	}
}
