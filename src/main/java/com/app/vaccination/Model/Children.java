/*
 * Keeps an in-memory list of every child, loaded through the DBWrapper singleton, and passes each
 * change to both the database and that list. Adding a child runs its scheduling steps, stores it,
 * then reloads the whole list, so the list reflects the database rather than the passed object.
 * Removing a child deletes the database row, then the child's device events, then the list entry.
 * The notification methods walk every child's vaccination list, add or remove one kind of
 * reminder, and commit each child back to the database.
 */
package com.app.vaccination.Model;

import com.app.vaccination.ToolsAndConstants.DBWrapper;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Class for holding all the childrens data, it handles adding and storing childs into the DB.
 * Also it handles the creation of all the vaccination events that will take place in the future for each child
 */
public class Children {



    /**
     * This is the cache of database rows. The constructor and refresh() replace its whole
     * contents, and getAllChildren() hands out this same object, so callers see later reloads and
     * any change they make to it.
     */
    ArrayList<Child> m_pChildList = new ArrayList<Child>();

    /**
     * Constructor will load all the children that are stored in the DB and keep them on a list
     */
    public Children( )
    {
        m_pChildList.clear();
        m_pChildList.addAll(DBWrapper.getInstance().getChilds());
    }

    /**
     * Gets all the children again from the DB to keep sync
     */
    public void refresh( )
    {
        m_pChildList.clear();
        m_pChildList.addAll(DBWrapper.getInstance().getChilds());
    }
    /**
     * Calculates all the vaccination dates and save the new child on the DB
     * @param child
     */
    public void addChild(Child child)
    {
        // The child is written to the database only after both scheduling steps have run on it.
        child.calculateVaccinationsDates();
        child.createVaccinationEvents();

        DBWrapper.getInstance().createNewChild(child);
        // The whole list is reloaded instead of the argument being appended, so the list holds
        // what the database returns and the passed object itself is not kept.
        refresh();

    }

    /**
     * Returns all the childs
     * @return
     */
    public ArrayList<Child> getAllChildren()
    {
        return m_pChildList;
    }


    /**
     * Linear search that returns the first child whose id matches, or null if none does. For
     * example, with ids 3 and 7 in the list, a lookup of 5 returns null, so callers must check the
     * result.
     */
    public Child getChildWithId(int nChildId)
    {
        Child  pChildForId = null;

        for(int i=0;i<m_pChildList.size();i++)
        {
            if( m_pChildList.get(i).getId() == nChildId)
            {
                pChildForId = m_pChildList.get(i);
                break;
            }
        }
        return pChildForId;
    }

    /**
     * If no child has the id, nothing happens, and neither the database nor any event is touched.
     * Only the first matching entry is removed.
     */
    public void removeChildWithId(int nChildId)
    {
        for(int i=0;i<m_pChildList.size();i++)
        {
            if( m_pChildList.get(i).getId() == nChildId)
            {
                //Removed from DB
                DBWrapper.getInstance().removeChild(nChildId);
                //Delete all notification events from the device
                m_pChildList.get(i).removeAllVaccinationEvents();
                //Then remove from the list
                m_pChildList.remove(i);
                // Stopping here is required: remove(i) shifts the later entries down, so going on
                // with i would skip one.
                break;
            }
        }
    }

    /**
     * Each child's database row and device events are removed inside the loop.
     */
    public void removeAllChildren()
    {
        Iterator<Child> tempIt = m_pChildList.iterator();
        Child           tempChild;

        while( tempIt.hasNext() )
        {
            tempChild = tempIt.next();

            DBWrapper.getInstance().removeChild(tempChild.getId());
            tempChild.removeAllVaccinationEvents();
        }
        // The list is cleared once, after the loop. Removing entries through the list while its
        // iterator is open would throw ConcurrentModificationException.
        m_pChildList.clear();
    }






    /**
     * Returns a list of all the scheduled vaccination of all children,
     * vaccinations elements will be sorted by earliest datetime first
     *
     * @return
     */
    public ArrayList<Vaccination> getScheduledVaccinations( )
    {
        // A new list is built on each call, so sorting it leaves each child's own vaccination list
        // in its original order.
        ArrayList<Vaccination>  arrVaccinations = new ArrayList<Vaccination>();
        Iterator<Child>         tempIt = m_pChildList.iterator();
        Child                   tempChild;

        while( tempIt.hasNext() )
        {
            tempChild = tempIt.next();
            //Add the scheduled vaccinations of each child
            arrVaccinations.addAll(tempChild.getUncompletedVaccinations());
        }

        // Orders the merged list ascending by start date-time across all children, so one child's
        // earlier vaccination comes before another child's later one. Collections.sort is stable,
        // so equal start times keep the order of the child list.
        Collections.sort(arrVaccinations, new Comparator<Vaccination>() {
            @Override
            public int compare(Vaccination lhs, Vaccination rhs) {

                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        });

        return arrVaccinations;
    }

    /**
     * This and the following remove/create methods apply to every child. They only touch
     * vaccinations whose status is STATUS_AUTOMATICALLY_SCHEDULED; vaccinations with any other
     * status are left unchanged; the create methods also skip school-year age groups, which never
     * get calendar events. Each child is stored with its new ids.
     */
    public void removeAllTwoWeeksBeforeNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                // Vaccinations with any other status keep their reminders.
                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED )
                    tempVacc.removeNWeeksBeforeReminder();
            }
            // The commit runs once per child after all of its vaccinations are visited, even when
            // none of them matched.
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Adds the weeks-before reminder to each qualifying vaccination and passes the child's name to
     * each reminder it creates.
     */
    public void createAllTwoWeeksBeforeNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                // Both conditions must hold. A scheduled vaccination in a school-year age group
                // gets no reminder.
                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED && !tempVacc.isAgeGroupBelongsToSchoolYear() )
                    tempVacc.createNWeeksBeforeReminder(tempChild.getName());
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Removes the days-before reminder from each automatically scheduled vaccination of every
     * child.
     */
    public void removeAllTwoDaysBeforeNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED )
                    tempVacc.removeNDaysBeforeReminder();
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Adds the days-before reminder, labelled with the child's name, to each scheduled vaccination
     * outside the school-year age groups.
     */
    public void createAllTwoDaysBeforeNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED && !tempVacc.isAgeGroupBelongsToSchoolYear() )
                    tempVacc.createNDaysBeforeReminder(tempChild.getName());
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Removes the hours-before reminder from each automatically scheduled vaccination of every
     * child.
     */
    public void removeAllTwoHoursBeforeNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED )
                    tempVacc.removeNHoursBeforeReminder();
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Adds the hours-before reminder, labelled with the child's name, to each scheduled
     * vaccination outside the school-year age groups.
     */
    public void createAllTwoHoursBeforeNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED && !tempVacc.isAgeGroupBelongsToSchoolYear() )
                    tempVacc.createNHoursBeforeReminder(tempChild.getName());
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Removes the days-after event from each automatically scheduled vaccination of every child.
     */
    public void removeAllTwoDaysAfterNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED )
                    tempVacc.removeNDaysAfterEvent();
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Adds the days-after event, labelled with the child's name, to each scheduled vaccination
     * outside the school-year age groups.
     */
    public void createAllTwoDaysAfterNotifications()
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;
        Iterator<Vaccination>   tempVaccIt;
        Vaccination             tempVacc;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();
            tempVaccIt  = tempChild.getVaccinationLst().iterator();

            while( tempVaccIt.hasNext() )
            {
                tempVacc = tempVaccIt.next();

                if ( tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED && !tempVacc.isAgeGroupBelongsToSchoolYear() )
                    tempVacc.createNDaysAfterEvent(tempChild.getName());
            }
            tempChild.commitChangesToDB(true);
        }
    }

    /**
     * Rebuilds each child's vaccinations from VaccinesFactory and stores the child. Unlike the
     * methods above, this loop applies no status filter; any selection happens inside the called
     * methods.
     */
    public void replaceAllNotifications( )
    {
        Iterator<Child>         tempChildIt = m_pChildList.iterator();
        Child                   tempChild;

        while( tempChildIt.hasNext() )
        {
            tempChild   = tempChildIt.next();

            tempChild.replaceVaccinationsByNewVaccinations( VaccinesFactory.getVaccinations( tempChild,  0.0F) );
            tempChild.commitChangesToDB(true);
        }
    }
}
