/*
 * Serializable holder for one immunisation, linked to a vaccination by id, with a description, an
 * oral flag, pop-up text and a one-year-repeat flag. A styled getter returns the description with
 * one phrase wrapped in italic tags.
 */
package com.app.vaccination.Model;

import java.io.Serializable;

public class Immunisation implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * -1 marks an id that has not been assigned. The two-argument constructor leaves both ids at
	 * -1.
	 */
	private int m_nId = -1;
	private int m_nVaccinationId = -1;
	private String m_strTextDescription = "";
	private boolean m_bIsOral = false;
	/**
	 * Stays null until setPopUpText is called, since no constructor sets it.
	 */
	private String m_strPopUpText;
    private boolean m_bIsOneYearRepeat;
	
	
	public Immunisation( int nId, int nVaccId, String strTextDescription, boolean bIsOral )
	{
		m_nId                = nId;
		m_nVaccinationId     = nVaccId;
		m_strTextDescription = strTextDescription;
		m_bIsOral            = bIsOral;
	}

    /**
     * The ids stay at -1 and the one-year-repeat flag stays false until their setters are called.
     */
    public Immunisation( String strTextDescription, boolean bIsOral )
    {

        m_strTextDescription = strTextDescription;
        m_bIsOral            = bIsOral;
    }
	
	public void setId( int nId )
	{
		m_nId = nId;
	}
	
	public void setVaccId( int nVaccId )
	{
		m_nVaccinationId = nVaccId;
	}
	
	public void setTextDescription( String strTextDescription )
	{
		m_strTextDescription = strTextDescription;
	}
	
	public void setIsOral( boolean bIsOral )
	{
		m_bIsOral = bIsOral;
	}
	
	public int getId()
	{
		return m_nId;
	}
	
	public int getVaccinationId()
	{
		return m_nVaccinationId;
	}
	
	public String getTextDescription()
	{
		return m_strTextDescription;
	}

    /**
     * Wraps every case-sensitive occurrence of the exact phrase in italic tags and leaves the
     * stored text unchanged. A null description would throw NullPointerException here.
     */
    public String getTextDescriptionStyled()
    {
        return m_strTextDescription.replace("Haemophilus influenzae","<i>Haemophilus influenzae</i>");
    }
	
	public boolean isOral()
	{
		return m_bIsOral;
	}

	public String getPopUpText() 
	{
		return m_strPopUpText;
	}

	public void setPopUpText(String m_strPopUpText)
	{
		this.m_strPopUpText = m_strPopUpText;
	}

    public boolean getisOneYearRepeat()
    {
        return m_bIsOneYearRepeat;
    }

    public void setIsOneYearRepeat( boolean bIsOneYearRepeat )
    {
       
        // Every call writes the new value to standard output.
        System.out.println("Immunisation.setIsOneYearRepeat()  "+bIsOneYearRepeat);
        m_bIsOneYearRepeat = bIsOneYearRepeat;
    }

    
}
