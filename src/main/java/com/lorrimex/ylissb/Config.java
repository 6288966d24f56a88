/*
 * Presents a dialog for editing the stored user preferences: a six-character grid locator and two
 * remote source URLs, plus latitude and longitude fields that mirror the grid. main builds and
 * shows the dialog, then setValues fills every field from Utility.userPrefs. Focus listeners keep
 * the grid and the coordinates in step through HamCalc conversions. OK writes only the grid and
 * the two URLs back to the preferences and closes; Cancel closes without writing; Defaults
 * replaces the two URL fields in the dialog without saving them.
 */
package com.lorrimex.ylissb;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class Config extends JDialog {

	private static final long serialVersionUID = -1094420297233112917L;
	private final JPanel contentPanel = new JPanel();
	/**
	 * The text fields are static so the static setValues can reach them without an instance; each
	 * new Config replaces them, and setValues fills whichever set was created last.
	 */
	private static JTextField textGrid;
	private static JTextField textLatitude;
	private static JTextField textLongitude;
	private static JTextField textURLIssb;
	private static JTextField textURLTen;

	/**
	 * Show the dialog.
	 */
	public static void main(Frame parent) {
		try {
			Config dialog = new Config();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setLocationRelativeTo(parent);
			dialog.setVisible(true);
			// The dialog is modeless, so setVisible returns at once and the fields are filled
			// while the dialog is already on screen.
			setValues();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setValues() {
		String grid = Utility.userPrefs.getGrid();
		textGrid.setText(grid);
		
		// An invalid grid yields -999 for both coordinates, which shows as -999.000000.
		HamCalc.LatLong latlon = HamCalc.LocatorToLatLong(grid);
		textLatitude.setText(String.format("%.6f", latlon.latitude));
		textLongitude.setText(String.format("%.6f", latlon.longitude));
		
		textURLTen.setText(Utility.userPrefs.getRemoteTenPath());
		textURLIssb.setText(Utility.userPrefs.getRemoteDataPath());
	}

	/**
	 * Create the dialog.
	 */
	public Config() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(Config.class.getResource("/com/lorrimex/ylissb/ylissb.png")));
		getContentPane().setBackground(new Color(255, 255, 224));
		getContentPane().setFont(new Font("Arial", Font.PLAIN, 14));
		setTitle("User Configuration");
		
		setBounds(100, 100, 413, 277);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(new Color(255, 255, 224));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Columns 1, 3 and 5 hold content and the even columns are gaps; even rows 2 to 12 hold
		// content and odd rows are gaps. A constraint such as "1, 6, 5, 1" spans five columns from
		// column 1, which covers all three content columns.
		contentPanel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("default:grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,}));
		{
			JLabel lblGrid = new JLabel("Grid");
			lblGrid.setFont(new Font("Arial", Font.BOLD, 14));
			contentPanel.add(lblGrid, "1, 2, left, default");
		}
		{
			JLabel lblLatitude = new JLabel("Latitude");
			lblLatitude.setFont(new Font("Arial", Font.BOLD, 14));
			contentPanel.add(lblLatitude, "3, 2, left, default");
		}
		{
			JLabel lblLongitude = new JLabel("Longitude");
			lblLongitude.setFont(new Font("Arial", Font.BOLD, 14));
			contentPanel.add(lblLongitude, "5, 2, left, default");
		}
		
		textGrid = new JTextField();
		textGrid.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent event) {
				// Leaving the grid field recomputes latitude and longitude from it.
				gridLatLon();
			}
		});
		textGrid.setFont(new Font("Arial", Font.PLAIN, 14));
		contentPanel.add(textGrid, "1, 4, fill, default");
		textGrid.setColumns(10);
		
		textLatitude = new JTextField();
		textLatitude.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the latitude field recomputes the grid from both coordinate fields; the
				// longitude field has no listener of its own.
				latlonGrid();
			}
		});
		textLatitude.setFont(new Font("Arial", Font.PLAIN, 14));
		contentPanel.add(textLatitude, "3, 4, fill, default");
		textLatitude.setColumns(10);
		
		textLongitude = new JTextField();
		textLongitude.setFont(new Font("Arial", Font.PLAIN, 14));
		contentPanel.add(textLongitude, "5, 4, fill, default");
		textLongitude.setColumns(10);
		{
			JLabel lblUrlForYlissb = new JLabel("URL for YLISSB Source File");
			lblUrlForYlissb.setFont(new Font("Arial", Font.BOLD, 14));
			contentPanel.add(lblUrlForYlissb, "1, 6, 5, 1");
		}
		
		textURLIssb = new JTextField();
		textURLIssb.setFont(new Font("Arial", Font.PLAIN, 14));
		contentPanel.add(textURLIssb, "1, 8, 5, 1, fill, default");
		textURLIssb.setColumns(10);
		{
			JLabel lblUrlForTenten = new JLabel("URL for Ten-Ten Data Source File");
			lblUrlForTenten.setFont(new Font("Arial", Font.BOLD, 14));
			contentPanel.add(lblUrlForTenten, "1, 10, 5, 1");
		}
		
		textURLTen = new JTextField();
		textURLTen.setFont(new Font("Arial", Font.PLAIN, 14));
		contentPanel.add(textURLTen, "1, 12, 5, 1, fill, default");
		textURLTen.setColumns(10);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBackground(new Color(255, 255, 224));
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						setPrefs();
					}
				});
				{
					JButton btnDefaults = new JButton("Defaults");
					btnDefaults.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event) {
							// Only the dialog fields change here; the preferences are written when
							// OK is pressed.
							textURLTen.setText("http://ten-ten.org/download/1010.csv");
							textURLIssb.setText("http://ylsystem.org/yldata/ylissb.sqlite");
						}
					});
					btnDefaults.setFont(new Font("Arial", Font.PLAIN, 14));
					// Defaults is added to the button panel before OK and Cancel, so the
					// right-aligned row reads Defaults, OK, Cancel.
					buttonPane.add(btnDefaults);
				}
				okButton.setFont(new Font("Arial", Font.PLAIN, 14));
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter in the dialog activates OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
				cancelButton.setFont(new Font("Arial", Font.PLAIN, 14));
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	protected void setPrefs() {
		// Latitude and longitude are not stored; only the grid and the two URLs are saved, exactly
		// as typed, with no validation here.
		Utility.userPrefs.setGrid(textGrid.getText());
		Utility.userPrefs.setRemoteTenPath(textURLTen.getText());
		Utility.userPrefs.setRemoteDataPath(textURLIssb.getText());
		dispose();
	}

	/**
	 * Latitude is checked first, so longitude is not read when latitude fails. On either failure a
	 * message is shown, focus returns to the offending field and the grid is left unchanged. For
	 * example, 41.729167 and -72.708333 produce FN31pr.
	 */
	protected void latlonGrid() {
		Double latitude = 0.0;
		Double longitude = 0.0;
		if (Utility.isNumeric(textLatitude.getText())) {
			latitude = Double.parseDouble(textLatitude.getText());
			if (Utility.isNumeric(textLongitude.getText())) {
				longitude = Double.parseDouble(textLongitude.getText());
				HamCalc.LatLong latlon = new HamCalc.LatLong();
				latlon.latitude = latitude;
				latlon.longitude = longitude;
				String grid = HamCalc.LatLongToLocator(latlon);
				textGrid.setText(grid);
			} else {
				JOptionPane.showMessageDialog(getRootPane(), "Longitude must be a numeric value");
				textLongitude.requestFocus();
			}
		} else {
			JOptionPane.showMessageDialog(getRootPane(), "Latitude must be a numeric value");
			textLatitude.requestFocus();
		}
	}

	protected void gridLatLon() {
		// The grid is taken as typed; LocatorToLatLong upper-cases and trims it before validating,
		// and an invalid locator fills both fields with -999.000000.
		String grid = textGrid.getText();
		HamCalc.LatLong latlon = HamCalc.LocatorToLatLong(grid);
		textLatitude.setText(String.format("%.6f", latlon.latitude));
		textLongitude.setText(String.format("%.6f", latlon.longitude));
	}

}
