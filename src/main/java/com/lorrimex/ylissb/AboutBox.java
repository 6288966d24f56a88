/*
 * Displays a fixed-size information window with the application icon on the left, a centred block
 * of HTML text in the middle and an OK button below that disposes the window. The static
 * main(Frame) is the entry point: it hands construction to the Swing event thread and then
 * positions the window relative to the caller's frame.
 */
package com.lorrimex.ylissb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AboutBox extends JFrame {

	private static final long serialVersionUID = 8091201070373125250L;
	private JPanel contentPane;

	/**
	 * Show the about box.
	 */
	public static void main(Frame parent) {
		// Construction is queued on the event dispatch thread, so this method returns before the
		// window exists; an exception thrown while building is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					AboutBox frame = new AboutBox();
					// A null parent centres the window on the screen.
					frame.setLocationRelativeTo(parent);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public AboutBox() {
		setResizable(false);
		setTitle("About YLISSB Search");
		// Closing the window releases only this frame and leaves the rest of the application
		// running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 433, 264);
		contentPane = new JPanel();
		contentPane.setBackground(new Color(255, 255, 224));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout(0, 0));
		
		JLabel lblIcon = new JLabel("");
		lblIcon.setBackground(new Color(255, 255, 224));
		lblIcon.setVerticalAlignment(SwingConstants.TOP);
		lblIcon.setIcon(new ImageIcon(AboutBox.class.getResource("/com/lorrimex/ylissb/ylissb.png")));
		contentPane.add(lblIcon, BorderLayout.WEST);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(255, 255, 224));
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton btnOk = new JButton("OK");
		btnOk.setFont(new Font("Arial", Font.PLAIN, 14));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		btnOk.setHorizontalAlignment(SwingConstants.RIGHT);
		buttonPanel.add(btnOk);
		
		JPanel textPanel = new JPanel();
		textPanel.setBackground(new Color(255, 255, 224));
		contentPane.add(textPanel, BorderLayout.CENTER);
		textPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		// The label renders text that starts with <HTML> as HTML, so each <br> becomes a line
		// break.
		JLabel lblAbout = new JLabel("<HTML>YLISSB Database Search Utility<br><br>Version 1.21<br><br>Copyright 2018"
				+ " Northwind Code Works<br><br>For the YLISSB System International"
				+ "<br><br>Author: Pat Example AB0CD</html>");
		lblAbout.setHorizontalAlignment(SwingConstants.CENTER);
		lblAbout.setFont(new Font("Arial", Font.BOLD, 14));
		textPanel.add(lblAbout);
		// pack() resizes the window to its components' preferred sizes, replacing the width and
		// height given to setBounds.
		pack();
	}
}
