-- Road network: one row per link, read by column position.
create table network (
  id integer,
  name varchar2(100),
  ref_zlevel integer,
  nonref_zlevel integer,
  ref_node_x double precision,
  ref_node_y double precision,
  nonref_node_x double precision,
  nonref_node_y double precision,
  length double precision,
  speed_category integer,
  lanes integer,
  road_level varchar2(20),
  direction varchar2(1),
  linkid integer,
  ref_node_number integer,
  nonref_node_number integer
);

-- Measured speeds in km/h per link, direction, timeslot (1-15) and day (1-7).
create table speed (
  linkid integer,
  direction varchar2(1),
  timeslot integer,
  day integer,
  speed double precision
);

-- Speeds in km/h per road level and timeslot where nothing is measured.
create table default_speed (
  level_id varchar2(20),
  timeslot integer,
  speed double precision
);

-- Fastest paths for every source, target, start time (seconds of the day) and day (1-7).
create table timetable (
  source integer,
  target integer,
  starttime integer,
  day integer,
  distance double precision,
  traveltime double precision,
  path varchar2(4000),
  primary key (source, target, starttime, day)
);

create table timetable_dist (
  source integer,
  target integer,
  starttime integer,
  day integer,
  distance double precision,
  traveltime double precision,
  path varchar2(4000),
  primary key (source, target, starttime, day)
);
